/*
 * Holds, unchanged, the four values needed to act on a tap of a message: its message id, a
 * business id, a business name and a business type. All fields are final and set only in the
 * constructor, with no setters, so an instance cannot be changed after it is built.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** Where a message's tap goes: the message, the business id, the business name and a type flag. */
public class JumpType {
    private final String messageId;
    private final String businessId;
    private final String businessName;
    private final String businessType;

    /**
     * Arguments are stored as passed; null is accepted for any of them.
     */
    public JumpType(String messageId, String businessId, String businessName, String businessType) {
        this.messageId = messageId;
        this.businessId = businessId;
        this.businessName = businessName;
        this.businessType = businessType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }
}
