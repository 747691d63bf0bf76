package com.example.tjhd.project_details.material_tracking;

import java.util.List;

/**
 * Parts of a customised order's detail that Gson reads: the inventory (normal goods and the
 * addendum) and the cancellation. Field names are the JSON keys.
 */
public class CustOrderDetailBean {

    /**
     * A list stays null when its key is absent from the JSON, so check before iterating.
     */
    public static class Inventory {
        private List<Normal> normal;
        private List<Addendum> addendum;

        public List<Normal> getNormal() {
            return normal;
        }

        /**
         * Addendum lines carry the same keys as normal ones; the separate type only tells the two
         * lists apart.
         */
        public List<Addendum> getAddendum() {
            return addendum;
        }

        /** One goods line of the order. */
        public static class Normal {
            private String name;
            private String params;
            private String unit;
            /**
             * Price and quantities arrive as strings and need parsing before any arithmetic.
             */
            private String unit_price;
            private String quantities;

            public String getName() {
                return name;
            }

            public String getParams() {
                return params;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getQuantities() {
                return quantities;
            }
        }

        /** One line added to the order after it was placed. */
        public static class Addendum extends Normal {
        }
    }

    /**
     * Both fields stay null when the order has no cancellation.
     */
    public static class Cancel {
        private String cancel_reason;
        private String cancel_time;

        public String getCancel_reason() {
            return cancel_reason;
        }

        public String getCancel_time() {
            return cancel_time;
        }
    }
}
