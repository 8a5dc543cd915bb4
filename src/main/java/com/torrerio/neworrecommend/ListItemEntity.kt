/*
 * Holds one selectable row: its id, display name and mutable checked flag.
 */
package com.torrerio.neworrecommend

class ListItemEntity(
    val id: String,
    val name: String,
    var checked: Boolean = false
)
