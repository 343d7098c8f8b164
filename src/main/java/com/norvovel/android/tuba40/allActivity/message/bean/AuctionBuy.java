/*
 * Wraps one AuctionSell in aucSell, which stays null until set, so readers check it before use.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** An offer to buy produce on sale. */
public class AuctionBuy {
    private AuctionSell aucSell;

    public AuctionSell getAucSell() {
        return aucSell;
    }

    public void setAucSell(AuctionSell aucSell) {
        this.aucSell = aucSell;
    }
}
