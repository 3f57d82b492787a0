package app.peltarix.model;

import java.io.Serializable;

/**
 * A transfer route of the money-transfer list: the banks it serves, its business group, the
 * message template shown before transferring and its amount limit.
 */
public class TransferData implements Serializable {
    private String bankCodes;
    private String groupBusiness;
    private String messageTemplate;
    private String amount;

    public String getBankCodes() {
        return bankCodes;
    }

    public String getGroupBusiness() {
        return groupBusiness;
    }

    public String getMessageTemplate() {
        return messageTemplate;
    }

    public String getAmount() {
        return amount;
    }
}
