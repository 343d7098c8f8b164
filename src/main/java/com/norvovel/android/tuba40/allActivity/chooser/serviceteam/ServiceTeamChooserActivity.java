package com.norvovel.android.tuba40.allActivity.chooser.serviceteam;

import androidx.appcompat.app.AppCompatActivity;

/** 选择服务站: the station goes back as the result selected_station */
public class ServiceTeamChooserActivity extends AppCompatActivity {
}
