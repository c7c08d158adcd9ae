/*
 * Lists the transaction kinds as constants without fields, so each is told apart only by name or
 * ordinal. The existing numeric comments give ordinals: FUNC_BALANCE is 0, FUNC_NOT_BIND_EP_LOAD
 * 18, FUNC_EMV_SCRIPE 58 and FUNC_TC 63. Inserting or reordering a constant shifts every later
 * ordinal along with those comment numbers.
 */
package app.swipe;

public enum TransType {

    FUNC_BALANCE,                   // 0: 余额查询
    FUNC_SALE,
    FUNC_PREAUTH,                   // 2: 预授权
    FUNC_AUTHSALE,                  // 3: 预授权完成请求
    FUNC_AUTHSALEOFF,               // 4: 预授权完成通知
    FUNC_AUTHSETTLE,
    FUNC_ADDTO_PREAUTH,
    FUNC_REFUND,
    FUNC_VOID_SALE,                 // 8: 消费撤消
    FUNC_VOID_AUTHSALE,
    FUNC_VOID_AUTHSETTLE,
    FUNC_VOID_PREAUTH,
    FUNC_VOID_REFUND,
    FUNC_OFFLINE,
    FUNC_ADJUST,
    FUNC_EP_LOAD,
    FUNC_EP_PURCHASE,
    FUNC_CASH_EP_LOAD,
    FUNC_NOT_BIND_EP_LOAD,           // 18

    FUNC_INSTALMENT,
    FUNC_VOID_INSTALMENT,
    FUNC_BONUS_IIS_SALE,
    FUNC_VOID_BONUS_IIS_SALE,
    FUNC_BONUS_ALLIANCE,
    FUNC_VOID_BONUS_ALLIANCE,
    FUNC_ALLIANCE_BALANCE,
    FUNC_ALLIANCE_REFUND,

    FUNC_INTEGRALSIGNIN,
    FUNC_QPBOC,

    FUNC_EC_PURCHASE,
    FUNC_EC_LOAD,
    FUNC_EC_LOAD_CASH,
    FUNC_EC_NOT_BIND_OUT,
    FUNC_EC_NOT_BIND_IN,
    FUNC_EC_VOID_LOAD_CASH,
    FUNC_EC_REFUND,
    FUNC_EC_BALANCE,
    FUNC_APPOINTMENT_SALE,
    FUNC_VOID_APPOINTMENT_SALE,
    FUNC_MAG_LOAD_CASH,
    FUNC_MAG_LOAD_ACCOUNT,

    FUNC_PHONE_SALE,
    FUNC_VOID_PHONE_SALE,
    FUNC_REFUND_PHONE_SALE,
    FUNC_PHONE_PREAUTH,
    FUNC_VOID_PHONE_PREAUTH,
    FUNC_PHONE_AUTHSALE,
    FUNC_PHONE_AUTHSALEOFF,
    FUNC_VOID_PHONE_AUTHSALE,
    FUNC_PHONE_BALANCE,

    FUNC_ORDER_SALE,
    FUNC_VOID_ORDER_SALE,
    FUNC_ORDER_PREAUTH,
    FUNC_VOID_ORDER_PREAUTH,
    FUNC_ORDER_AUTHSALE,
    FUNC_VOID_ORDER_AUTHSALE,
    FUNC_ORDER_AUTHSALEOFF,
    FUNC_ORDER_REFUND,

    FUNC_EMV_SCRIPE,                  // 58
    FUNC_EMV_REFUND,                  // 59

    FUNC_PBOC_LOG,
    FUNC_LOAD_LOG,                    // 61
    FUNC_REVERSAL,                    // 62
    FUNC_TC,                          // 63
    FUNC_SETTLE,
    /**
     * Its ordinal, 65, equals the number of transaction kinds before it, so it gives that count
     * only while it stays last.
     */
    COUNTTRANSTYPECOUNT
}
