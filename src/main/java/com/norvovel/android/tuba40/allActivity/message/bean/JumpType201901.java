/*
 * Holds, unchanged, what is needed to act on a tap of certain messages: a business id and type,
 * plus two flags about the member's role. All fields are final and set once in the constructor, so
 * an instance never changes after it is built.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** Where an agreement, appeal, booking or new-product message's tap goes, and the member's part in it. */
public class JumpType201901 {
    private final String businessId;
    private final String businessType;
    /**
     * Primitive booleans, so unlike the string fields these two can never be null.
     */
    private final boolean isCreated;
    private final boolean isFarmar;

    public JumpType201901(String businessId, String businessType, boolean isCreated, boolean isFarmar) {
        this.businessId = businessId;
        this.businessType = businessType;
        this.isCreated = isCreated;
        this.isFarmar = isFarmar;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isFarmar() {
        return isFarmar;
    }
}
