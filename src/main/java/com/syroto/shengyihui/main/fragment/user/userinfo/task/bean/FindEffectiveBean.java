/*
 * Names a plan by its mealId and setMealName, both strings that are null when absent.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.task.bean;

public class FindEffectiveBean {

    public static class DataBean {

        private String mealId;
        private String setMealName;

        public String getMealId() {
            return mealId;
        }

        public String getSetMealName() {
            return setMealName;
        }
    }
}
