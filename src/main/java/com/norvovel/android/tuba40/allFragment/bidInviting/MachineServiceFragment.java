package com.norvovel.android.tuba40.allFragment.bidInviting;

import androidx.fragment.app.Fragment;

/** The machine-service tab; a new joining refreshes its group-purchase list through purchaseServiceFragment. */
public class MachineServiceFragment extends Fragment {
    /** The tab's group-purchase list. */
    public static MachineServiceFragment purchaseServiceFragment = new MachineServiceFragment();

    /** Reloads the list from its first page; a tab that shows no list has none to reload. */
    public void startRefresh() {
    }
}
