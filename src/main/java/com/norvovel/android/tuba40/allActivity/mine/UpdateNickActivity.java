package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** Editing the nickname: a screen outside this part of the app; it answers the new name as "update_nick". */
public class UpdateNickActivity extends AppCompatActivity {
}
