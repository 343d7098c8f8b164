/*
 * Holds one bid as three separately settable parts: the contract, the demand it answers and a list
 * of addresses; every field stays null until its setter is called.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

import java.util.List;

/** A bid on a work demand, with its contract once there is one. */
public class CutBid {
    private CutContr contr;
    private CutDemand demand;
    /**
     * This list is kept beside the demand, not read from it, so it can differ from the list
     * returned by CutDemand.getAddrs() on the same bid.
     */
    private List<CutDemand.Addr> addrs;

    public CutContr getContr() {
        return contr;
    }

    public void setContr(CutContr contr) {
        this.contr = contr;
    }

    public CutDemand getDemand() {
        return demand;
    }

    public void setDemand(CutDemand demand) {
        this.demand = demand;
    }

    public List<CutDemand.Addr> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<CutDemand.Addr> addrs) {
        this.addrs = addrs;
    }
}
