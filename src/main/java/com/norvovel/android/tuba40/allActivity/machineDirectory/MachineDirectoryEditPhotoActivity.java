package com.norvovel.android.tuba40.allActivity.machineDirectory;

import androidx.appcompat.app.AppCompatActivity;

/** 编辑一台农机的图片(adetails) */
public class MachineDirectoryEditPhotoActivity extends AppCompatActivity {
}
