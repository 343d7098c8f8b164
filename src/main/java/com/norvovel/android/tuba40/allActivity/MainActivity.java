/*
 * Hosts two EvidenceChildFragment lists, one per tab, in the same container. The tabs switch by
 * hiding one list and showing the other, so each list keeps its state while it is off screen. Each
 * list reports its count back through onEvidenceTotal, which rewrites that tab's label. The
 * fragment tags serve both as the keys for finding the lists and as the labels' text.
 */
package com.norvovel.android.tuba40.allActivity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allFragment.evidence.EvidenceChildFragment;

/** The launcher: the user's work records, unfinished and finished, each on its tab with its total. */
public class MainActivity extends AppCompatActivity implements EvidenceChildFragment.OnEvidenceTotalListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // set on both lists, also when they are brought back after the screen is recreated
        fm.addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof EvidenceChildFragment) {
                ((EvidenceChildFragment) fragment).setOnEvidenceTotalListener(this);
            }
        });
        // This must stay after the attach listener is added, because this call re-attaches
        // restored fragments and a listener added later would miss them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start: after recreation the fragment manager restores both
        // lists itself, and adding them again would stack duplicates under the same tags.
        if (savedInstanceState == null) {
            // The finished list is added hidden, so the unfinished list is the one shown first.
            EvidenceChildFragment finished = EvidenceChildFragment.newInstance("已完成");
            fm.beginTransaction()
                    .add(R.id.main_container, EvidenceChildFragment.newInstance("未完成"), "未完成")
                    .add(R.id.main_container, finished, "已完成")
                    .hide(finished)
                    .commit();
        }
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the finished tab, including -1 when the check is cleared,
            // selects the unfinished list.
            boolean finish = checkedId == R.id.main_tab_finished;
            fm.beginTransaction()
                    .show(fm.findFragmentByTag(finish ? "已完成" : "未完成"))
                    .hide(fm.findFragmentByTag(finish ? "未完成" : "已完成"))
                    .commit();
        });
    }

    /**
     * For example, finish true with total 3 sets the finished tab's text to its tag followed by
     * (3).
     */
    @Override
    public void onEvidenceTotal(boolean finish, int total, boolean isLocal) {
        ((RadioButton) findViewById(finish ? R.id.main_tab_finished : R.id.main_tab_unfinished))
                .setText((finish ? "已完成" : "未完成") + "(" + total + ")");
    }
}
