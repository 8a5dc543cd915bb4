/*
 * Maps numeric option IDs to display texts and turns each option array into lists for pickers,
 * with every ID equal to the array index plus one. An instance holds a Context only for the media
 * query that groups local images by folder. The nested EditInputFilter checks the text an edit
 * would produce against a decimal pattern.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;

import com.syroto.shengyihui.main.fragment.order.bean.OrderTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司资料的选项表（规模、年产值、企业类型、资质要求，ID从1起），
 * 本地图片文件夹列表，金额输入过滤。
 */
public class Util {

    private static final String[] SCALES = {"1-49人", "50-99人", "100-499人", "500-999人", "1000-9999人", "10000人以上"};
    private static final String[] OUTPUTS = {"100万以下", "100-500万", "500-1000万", "1000-5000万", "5000万-1亿", "1亿以上"};
    private static final String[] COMPANY_TYPES = {"生产厂家", "贸易商", "代理商", "经销商", "服务商", "其他"};
    private static final String[] QUALIFICATIONS = {"营业执照", "ISO9001", "ISO14001", "3C认证", "CE认证", "生产许可证", "进出口资质", "其他"};

    /**
     * Used only by LocalImgFileList; the static members do not use it.
     */
    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    /**
     * 规模ID（从1起）对应的文字；未知ID为""。
     */
    public static String getScaleValue(int scaleId) {
        return valueOf(SCALES, scaleId);
    }

    /** The same, for a scale ID that the server sends as text; a missing or non-numeric ID gives "". */
    public static String getScaleValue(String scaleId) {
        try {
            // e.g. " 2 " trims to 2 and gives "50-99人"; null or "abc" gives "".
            return scaleId == null ? "" : getScaleValue(Integer.parseInt(scaleId.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static ArrayList<String> getScaleList() {
        return listOf(SCALES);
    }

    /**
     * 年产值ID（从1起）对应的文字；未知ID为""。
     */
    public static String getOutputValue(int outputId) {
        return valueOf(OUTPUTS, outputId);
    }

    public static ArrayList<String> getOutputList() {
        return listOf(OUTPUTS);
    }

    public static List<OrderTextBean> getComList() {
        return beansOf(COMPANY_TYPES);
    }

    public static List<OrderTextBean> getQuaList() {
        return beansOf(QUALIFICATIONS);
    }

    private static String valueOf(String[] values, int id) {
        // e.g. id 3 gives values[2]; 0, negatives and anything past the array length give "".
        return id >= 1 && id <= values.length ? values[id - 1] : "";
    }

    private static ArrayList<String> listOf(String[] values) {
        // Each call returns a new mutable list, so callers can change it without touching the
        // arrays.
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    private static List<OrderTextBean> beansOf(String[] values) {
        List<OrderTextBean> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // IDs are i + 1, matching the 1-based numbering used by valueOf.
            list.add(new OrderTextBean(i + 1, values[i]));
        }
        return list;
    }

    /**
     * 本机图片按所在文件夹分组，每组一个FileTraversal（文件夹名、图片路径），按媒体库的顺序。
     */
    public List<FileTraversal> LocalImgFileList() {
        // LinkedHashMap keeps folders in the order they are first seen.
        Map<String, FileTraversal> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Rows come sorted by DATE_MODIFIED ascending, which decides both folder order and
            // path order within each folder.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file no longer exists on disk are skipped.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    File parent = new File(path).getParentFile();
                    String name = parent == null ? "" : parent.getName();
                    // Grouped by full parent path, so two folders with the same name in different
                    // places stay separate.
                    String key = parent == null ? "" : parent.getAbsolutePath();
                    FileTraversal folder = folders.get(key);
                    if (folder == null) {
                        folder = new FileTraversal();
                        folder.filename = name;
                        folders.put(key, folder);
                    }
                    folder.filecontent.add(path);
                }
            }
        } catch (Exception e) {
            // A failing query is logged, and whatever was collected so far is returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * 金额输入：只能输入数字和一个小数点，小数最多两位，开头的点补成 "0."。
     */
    public static class EditInputFilter implements InputFilter {
        private static final int DECIMAL_DIGITS = 2;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Under the InputFilter contract, returning null accepts the change, "" rejects it,
            // and any other text replaces what was inserted.
            String input = source.subSequence(start, end).toString();
            // An empty source is a deletion, which is always allowed.
            if (input.isEmpty()) {
                return null;
            }
            // Builds the text the field would hold after the edit, so inserts in the middle are
            // checked too.
            String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
            if (".".equals(result)) {
                // e.g. typing "." into an empty field inserts "0." instead.
                return "0.";
            }
            // e.g. "12.3" plus "4" gives "12.34" and is accepted, while one more digit gives
            // "12.345" and is rejected; a second dot or a letter also fails the pattern.
            if (!result.matches("^\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?$")) {
                return "";
            }
            return null;
        }
    }
}
