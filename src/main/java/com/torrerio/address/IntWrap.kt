package com.torrerio.address

/**
 * A mutable Int shared by reference: AddressContentSelector writes the checked row of one level,
 * and that level's TextAdapter reads it when drawing. -1 means no row is checked.
 */
class IntWrap(var value: Int)
