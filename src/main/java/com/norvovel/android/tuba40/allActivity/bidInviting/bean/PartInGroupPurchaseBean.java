/*
 * Carries the group purchase that the join form fills itself from, exposed only through getters,
 * so Java code here never changes its values. The target and starting quantities, the deposit
 * base, the joined quantity and the deposit are doubles. The extra price steps keep their price as
 * a string. Price steps and districts implement Serializable so whole lists can travel in an
 * Intent or Bundle; Addrs and Price do not.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import java.io.Serializable;
import java.util.List;

/** A group purchase as the join form shows it; for a change of a joining, also what was joined with. */
public class PartInGroupPurchaseBean {
    private String serviceItem;
    private String crop;
    private String dateFrom;
    private double targetQty;
    private double startingQty;
    private double buyerDpstBase;
    private double joinQty;
    private double buyerDeposit;
    private String payType;
    private String finishDate;
    /**
     * None of the lists has an initializer, so a list absent from the response stays null rather
     * than empty, and callers must check before iterating.
     */
    private List<MainPrices> mainPrices;
    private List<ExtraPrices> extraPrices;
    private List<Districts> districts;
    private List<Addrs> addrs;
    private Price price;

    public String getServiceItem() {
        return serviceItem;
    }

    public String getCrop() {
        return crop;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public double getTargetQty() {
        return targetQty;
    }

    public double getStartingQty() {
        return startingQty;
    }

    public double getBuyerDpstBase() {
        return buyerDpstBase;
    }

    public double getJoinQty() {
        return joinQty;
    }

    public double getBuyerDeposit() {
        return buyerDeposit;
    }

    public String getPayType() {
        return payType;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public List<MainPrices> getMainPrices() {
        return mainPrices;
    }

    public List<ExtraPrices> getExtraPrices() {
        return extraPrices;
    }

    public List<Districts> getDistricts() {
        return districts;
    }

    public List<Addrs> getAddrs() {
        return addrs;
    }

    public Price getPrice() {
        return price;
    }

    /** A price step of the group, handed to the price screen. */
    public static class MainPrices implements Serializable {
        private String id;
        private double price;
    }

    public static class ExtraPrices implements Serializable {
        private String price;

        /**
         * The price is returned as the raw string, so any arithmetic needs a parse by the caller.
         */
        public String getPrice() {
            return price;
        }
    }

    /** A district of the group, handed to the village screen. */
    public static class Districts implements Serializable {
        private String id;
        private String name;
    }

    /** A field of the joining: id-village-aid[-supplement]. */
    public static class Addrs {
        private String id;
        private String village;
        private String aid;
        private String supplement;

        public String getId() {
            return id;
        }

        public String getVillage() {
            return village;
        }

        public String getAid() {
            return aid;
        }

        /**
         * supplement is the optional last segment of the id-village-aid form, so it may be missing
         * where the other three are set.
         */
        public String getSupplement() {
            return supplement;
        }
    }

    /** The price step joined with. */
    public static class Price {
        private String id;
        private double price;

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }
    }
}
