package com.torrerio.header

/**
 * One name in the address lists that setupAddress hands to AddressContentSelector, which reads
 * them back as ArrayList<String> and shows them in TextAdapter rows: a province, city or area
 * name as initAddressData fills it in.
 */
typealias AddressEntry = String
