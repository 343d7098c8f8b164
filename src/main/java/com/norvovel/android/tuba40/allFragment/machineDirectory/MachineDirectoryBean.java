package com.norvovel.android.tuba40.allFragment.machineDirectory;

/** 农机目录 */
public class MachineDirectoryBean {
}
