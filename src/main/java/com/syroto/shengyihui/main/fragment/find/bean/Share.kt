/*
 * Holds one shared item with its label, link and topic title as a plain value. equals compares all
 * seven fields and hashCode mixes the same fields, so two shares are equal only when every field
 * matches, and equal shares always hash alike.
 */
package com.syroto.shengyihui.main.fragment.find.bean

data class Share(val id: Int,
                 val labelImg: String,
                 val labelName: String,
                 val remarks: String,
                 val title: String,
                 val url: String,
                 val topicTitle: String//话题
){
    override fun toString(): String {
        return "Share(id=$id, labelImg=$labelImg, labelName=$labelName, remarks=$remarks, title=$title, url=$url, topicTitle=$topicTitle)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Share) return false

        if (id != other.id) return false
        if (labelImg != other.labelImg) return false
        if (labelName != other.labelName) return false
        if (remarks != other.remarks) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (topicTitle != other.topicTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each string's hash with the factor 31, in the same field
        // order that equals checks.
        var result = id
        result = 31 * result + labelImg.hashCode()
        result = 31 * result + labelName.hashCode()
        result = 31 * result + remarks.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + topicTitle.hashCode()
        return result
    }
}
