/*
 * Carries a group's people as two Person lists: members and admins.
 */
package com.syroto.shengyihui.main.fragment.circle.bean

import com.syroto.shengyihui.main.fragment.find.bean.Person

data class ChatGroupMemberWrapper(
    val membersUserModels: List<Person>,
    val adminUserModels: List<Person>
)
