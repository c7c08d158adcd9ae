/*
 * Holds one transaction record in which every value is a string except statusId and one boolean
 * flag; most nullable fields default to empty strings.
 */
package com.peltevel.`in`.model

import androidx.annotation.Keep

@Keep
data class Matm(
    val amount: String,
    val balanceAmount: String? = "",
    val bankName: String? = "",
    val bankRRN: String? = "",
    val cardNumber: String? = "",
    val customerMobile: String,
    val fingPayTxnId: String? = "",
    val id: String,
    val merchantId: String,
    val message: String? = "",
    val remark: String? = "",
    val stan: String? = "",
    val statusId: Int,
    val status: String,
    val superMerchantId: String,
    val superMerchantPassword: String,
    val transactionType: String,
    val txnStatus: String? = "",
    val txnTime: String? = "",
    val userId: String,
    val createdAt: String,
    var isActionLayoutVisible: Boolean = false
)
