/*
 * Holds one website card's fields, all nullable, with its industries kept as a nested list.
 */
package com.syroto.shengyihui.main.fragment.website.bean

data class DetailWebsiteCard(
    val websiteName: String?,
    val logoUrl: String?,
    val scaleId: Int?,
    val industryId: Int?,
    val isGoodSupplier: Int?,
    val versionType: Int?,
    val websiteStatus: String?,
    val isApprove: String?,
    val industry: List<Industry>?,
    val websiteUrl: String?
) {
    /**
     * One entry of the industry list: an id and a name, both nullable.
     */
    data class Industry(
        val id: Int?,
        val name: String?
    )
}
