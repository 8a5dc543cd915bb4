/*
 * Queries the contacts provider for display name and number, producing one PhoneInfo per phone
 * row, so a contact with two numbers gives two entries. Numbers lose spaces, dashes and a leading
 * +86. Any exception ends the query early, and the method returns what it has collected so far.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.syroto.shengyihui.modles.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录（需 READ_CONTACTS 权限）：每个号码一条，去掉空格和横线。
 */
public class GetPhoneNumberFromMobile {

    public List<PhoneInfo> getPhoneNumberFromMobile(Context context) {
        List<PhoneInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column indexes 0 and 1 follow the order of the projection above.
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    if (number == null) {
                        continue;
                    }
                    number = number.replace(" ", "").replace("-", "");
                    if (number.startsWith("+86")) {
                        // Example: "+86 123-4567" becomes 1234567.
                        number = number.substring(3);
                    }
                    list.add(new PhoneInfo(name, number));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
