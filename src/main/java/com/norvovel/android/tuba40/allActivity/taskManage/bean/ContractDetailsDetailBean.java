/*
 * Read-only contract record as parsed from the reply: the two parties, the goods and quantities,
 * payment instalments, the delivery window and place, two deposits and each side's signature. The
 * fields have getters only, so nothing here changes values once they are filled. Amounts,
 * quantities and dates are kept as strings, and callers must parse them before doing arithmetic or
 * comparing them.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import com.norvovel.android.tuba40.allFragment.taskManage.bean.YangBidPricesBean;

import java.util.List;

/** The contract's parties, goods, payment, delivery, deposits and signatures. */
public class ContractDetailsDetailBean {
    private YangBuyerBean buyer;
    private YangSellerBean seller;
    /**
     * Signature state and picture are kept per side: buyerSigned and buyerSignPic for the buyer,
     * sellerSigned and sellerSignPic for the seller.
     */
    private String buyerSigned;
    private String buyerSignPic;
    private String sellerSigned;
    private String sellerSignPic;
    private String category;
    private String name;
    private String payMode;
    /**
     * The payment split into instalments, each with its own number, date and percentage.
     */
    private List<DividedsBean> divideds;
    private String expire;
    /**
     * Delivery is a window from deliverDateFrom to deliverDateTo, not a single date.
     */
    private String deliverDateFrom;
    private String deliverDateTo;
    private String addr;
    private List<YangBidPricesBean> bidPrices;
    private String totalQty;
    private String qtyUnit;
    private String totalAmount;
    private String addl;
    /**
     * Each deposit has an amount and its own status string: demandDpst and demandDpstStatus for
     * one, bidDpst and bidDpstStatus for the other.
     */
    private String demandDpst;
    private String demandDpstStatus;
    private String bidDpst;
    private String bidDpstStatus;

    public YangBuyerBean getBuyer() {
        return buyer;
    }

    public YangSellerBean getSeller() {
        return seller;
    }

    public String getBuyerSigned() {
        return buyerSigned;
    }

    public String getBuyerSignPic() {
        return buyerSignPic;
    }

    public String getSellerSigned() {
        return sellerSigned;
    }

    public String getSellerSignPic() {
        return sellerSignPic;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getPayMode() {
        return payMode;
    }

    public List<DividedsBean> getDivideds() {
        return divideds;
    }

    public String getExpire() {
        return expire;
    }

    public String getDeliverDateFrom() {
        return deliverDateFrom;
    }

    public String getDeliverDateTo() {
        return deliverDateTo;
    }

    public String getAddr() {
        return addr;
    }

    public List<YangBidPricesBean> getBidPrices() {
        return bidPrices;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAddl() {
        return addl;
    }

    public String getDemandDpst() {
        return demandDpst;
    }

    public String getDemandDpstStatus() {
        return demandDpstStatus;
    }

    public String getBidDpst() {
        return bidDpst;
    }

    public String getBidDpstStatus() {
        return bidDpstStatus;
    }
}
