/*
 * Holds the fields of one card-reading result and renders them as a multi-line text report.
 * DataTag gives each field kind a one-byte tag number. toString takes the inherited code and
 * PosController.locale, chooses the wording for the error line and the card-type line, and then
 * appends the stored fields one per line.
 */
package app.swipe;

import java.util.Locale;

public final class CommResult extends BaseResult {
    public enum DataTag {
        cardType(1),
        pan(2),
        expData(3),
        serviceCode(4),
        track2Len(5),
        track3Len(6),
        track2(7),
        track3(8),
        randomdata(9),
        plaintlen(10),
        icData(11),
        fallback(12),
        pinLen(13),
        pinblock(14),
        pansn(15),
        ksn(16),
        mac(17),
        macrandom(18),
        encPAN(19),
        trackisplain(20),
        cardname(21),
        fallback_error(22),
        pin_ksn(23),
        ic_ksn(24),
        mag_ksn(25),
        mac_ksn(26),
        encryptPan(27),
        signData(28),
        scanCode(29),
        traceNo(30),
        amount(31),
        transType(32),
        emvResult(33),
        Max(0xff);

        /**
         * Tag number stored as a byte: 1 through 33 keep their values, while Max's 0xff becomes -1
         * after the cast.
         */
        public byte tagValue;
        private DataTag(final int val){
            this.tagValue = (byte)val;
        }
    };

    /**
     * Numeric card type; toString explains 0 through 6 and prints any other value as a plain
     * number.
     */
    public int cardType;
    public String mainAccount;
    public String cardValidity;
    public String serviceCode;
    public int track2Len;
    public int track3Len;
    public String track2Message;
    public String track3Message;
    public String randomData;
    public String icData;
    public boolean fallBack;
    public int pinLen;
    public String pinCiphertext;
    public String cardSerialNo;
    public String pinKsn;
    public boolean hasPin;
    public String errorMessage;
    public String extraInfo;
    public String rawResponse;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each heading is started in lineBuilder and copied into the result once its text is
        // chosen; for the card-type line lineBuilder is replaced, not cleared.
        StringBuilder lineBuilder = new StringBuilder("Communication results:");

        String errText = "";
        // code comes from BaseResult and must be set, because errorCode.name() throws
        // NullPointerException when it is null.
        ErrorCode errorCode = code;
        // Locale.equals compares language, country and variant, so en_US does not equal
        // Locale.ENGLISH and takes the first branch; only plain English, and any code without a
        // wording, falls back to the enum constant name.
        boolean isEnglish = PosController.locale.equals(Locale.ENGLISH);
        if(!isEnglish){
            if(errorCode == ErrorCode.CANCEL){
                errText = "Canceled";
            }else if(errorCode == ErrorCode.CMDNOTSUPPORT){
                errText = "Command is not supported";
            }else if(errorCode == ErrorCode.CONNDISCONNECT){
                errText = "Device is not connected";
            }else if(errorCode == ErrorCode.CONNFAIL){
                errText = "Connection failed";
            }else if(errorCode == ErrorCode.TIMEOUT){
                errText = "Receive timeout";
            }else{
                errText= errorCode.name();
            }
        }else{
            errText= errorCode.name();
        }
        lineBuilder.append(errText + "\n");
        stringBuilder.append(lineBuilder);
        stringBuilder.append("Card type:" + cardType + "\n");
        lineBuilder = new StringBuilder("Explanation by card type:");
        String typeText = "";
        // This uses a different test from the error line: Chinese labels appear only when the
        // locale string contains zh_CN, so plain zh and every other locale get the English labels.
        if (!PosController.locale.toString().contains(Locale.CHINA.toString())) {
            switch (cardType) {
                case 0:
                    typeText = "Canceled";
                    break;
                case 1:
                    typeText = "Swipe card";
                    break;
                case 2:
                    typeText = "Insert card";
                    break;
                case 3:
                    typeText = "Swing card";
                    break;
                case 4:
                    typeText = "Force IC";
                    break;
                case 5:
                    typeText = "Timeout";
                    break;
                case 6:
                    typeText = "Error";
                    break;
                // Codes outside 0 to 6 print the raw number, for example 9 gives Card Type:9.
                default:
                    typeText = String.format("Card Type:%d", cardType);
            }
        } else {
            switch (cardType) {
                case 0:
                    typeText = "取消";
                    break;
                case 1:
                    typeText = "刷卡";
                    break;
                case 2:
                    typeText = "插卡";
                    break;
                case 3:
                    typeText = "挥卡";
                    break;
                case 4:
                    typeText = "强制IC卡";
                    break;
                case 5:
                    typeText = "超时";
                    break;
                case 6:
                    typeText = "读卡错误";
                    break;
                default:
                    typeText = String.format("用卡类型:%d", cardType);
            }
        }
        lineBuilder.append(typeText + "\n");
        stringBuilder.append(lineBuilder);
        // Fields are appended as they stand, so null strings print as null; pinKsn, hasPin,
        // errorMessage, extraInfo and rawResponse are not part of the report.
        stringBuilder.append("Whether FallBack:" + (fallBack ? "Yes" : "No") + "\n");
        stringBuilder.append("Main account:" + mainAccount + "\n");
        stringBuilder.append("Card validity:" + cardValidity + "\n");
        stringBuilder.append("Service code:" + serviceCode + "\n");
        stringBuilder.append("Track 2 length:" + track2Len + "\n");
        stringBuilder.append("Track 2 message:" + track2Message + "\n");
        stringBuilder.append("Track 3 length:" + track3Len + "\n");
        stringBuilder.append("Track 3 message:" + track3Message + "\n");
        stringBuilder.append("Random data:" + randomData + "\n");
        stringBuilder.append("Card serial No.:" + cardSerialNo + "\n");
        stringBuilder.append("IC card data:" + icData + "\n");
        stringBuilder.append("PIN length:" + pinLen + "\n");
        stringBuilder.append("PIN Ciphertext:" + pinCiphertext + "\n");

        return stringBuilder.toString();
    }
}
