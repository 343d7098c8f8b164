/*
 * Holds one farm-supplies bid as its contract and the demand it answers, both null until set. It
 * has no address list of its own, unlike CutBid.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A bid on a farm-supplies demand, with its contract once there is one. */
public class MatBid {
    private MatContr contr;
    /**
     * Named matDemand rather than demand, so its accessors are getMatDemand and setMatDemand.
     */
    private MatDemand matDemand;

    public MatContr getContr() {
        return contr;
    }

    public void setContr(MatContr contr) {
        this.contr = contr;
    }

    public MatDemand getMatDemand() {
        return matDemand;
    }

    public void setMatDemand(MatDemand matDemand) {
        this.matDemand = matDemand;
    }
}
