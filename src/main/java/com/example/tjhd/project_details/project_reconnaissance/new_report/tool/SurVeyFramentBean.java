package com.example.tjhd.project_details.project_reconnaissance.new_report.tool;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a survey page, read from the survey detail with Gson: either a section
 * (layout_type "页内二级标题") whose form items are in children, or a text row of its own.
 * Fields the server leaves out read as the adapters expect: required and line_type "0",
 * length_limit "0" (no limit), logic and children empty.
 */
public class SurVeyFramentBean extends SurveyField {

    private String layout_type;
    private List<Childbean> children;

    public String getLayout_type() {
        // A missing layout_type reads "", so callers can compare it without a null test.
        return layout_type == null ? "" : layout_type;
    }

    public List<Childbean> getChildren() {
        // The list is created on first read and kept, so items added through it stay on the bean.
        if (children == null) children = new ArrayList<>();
        return children;
    }

    /**
     * One form item of a section. value_type picks its panel (string, text, longstring,
     * positive_number, positive_int, phone, option, from_api_option, date_min, map, files);
     * logic holds the groups of show rules that name it as a trigger.
     */
    public static class Childbean extends SurveyField {
        private String value_type;
        private String length_limit;
        private String filter_value;
        private String line_type;
        private List<List<LogicBean>> logic;

        public String getValue_type() {
            return value_type == null ? "" : value_type;
        }

        public String getLength_limit() {
            // A missing or empty length_limit both read "0", which means no limit.
            return length_limit == null || length_limit.isEmpty() ? "0" : length_limit;
        }

        public String getFilter_value() {
            // Returned as read, so it may be null.
            return filter_value;
        }

        public String getLine_type() {
            return line_type == null ? "0" : line_type;
        }

        public List<List<LogicBean>> getLogic() {
            // A missing logic gives a new empty list on every call that is not stored, so adding
            // to it changes nothing. The same holds for trigger and condition.
            return logic == null ? new ArrayList<>() : logic;
        }

        /**
         * A show rule: the items in trigger are shown only while the conditions hold.
         */
        public static class LogicBean {
            private List<TriggerBean> trigger;
            private List<ConditionBean> condition;

            public List<TriggerBean> getTrigger() {
                return trigger == null ? new ArrayList<>() : trigger;
            }

            public List<ConditionBean> getCondition() {
                return condition == null ? new ArrayList<>() : condition;
            }

            public static class TriggerBean {
                /**
                 * A missing form_item_id reads 0.
                 */
                private int form_item_id;

                public int getForm_item_id() {
                    return form_item_id;
                }
            }

            /**
             * relation "AND" or "OR", expression "eq": the item form_item_id holds option_value.
             */
            public static class ConditionBean {
                private String relation;
                private String expression;
                private int form_item_id;
                private String option_value;

                public String getRelation() {
                    return relation == null ? "" : relation;
                }

                public String getExpression() {
                    return expression == null ? "" : expression;
                }

                public int getForm_item_id() {
                    return form_item_id;
                }

                public String getOption_value() {
                    return option_value == null ? "" : option_value;
                }
            }
        }
    }
}
