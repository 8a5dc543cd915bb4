/*
 * Holds the parsed provinces; initAddressData replaces this list after loading.
 */
package com.torrerio.utils

data class Address(var provinces: List<Province>)
