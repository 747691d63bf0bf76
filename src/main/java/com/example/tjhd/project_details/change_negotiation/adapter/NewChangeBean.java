package com.example.tjhd.project_details.change_negotiation.adapter;

import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One change (洽商) detail: its text, attached files and cost list. The lists are the beans' own:
 * the adapters add, move and remove in them.
 */
public class NewChangeBean {
    /**
     * content starts as "" so callers can trim it without a null check, unless setContent is given
     * null.
     */
    private String content = "";
    /**
     * The lists are final: callers change them in place, and the bean never swaps them out.
     */
    private final List<task_item.FileBean> item_files = new ArrayList<>();
    private final ArrayList<CostsBean> costs = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<task_item.FileBean> getItem_files() {
        return item_files;
    }

    public ArrayList<CostsBean> getCosts() {
        return costs;
    }

    /**
     * One cost line, all as text: quantity and unit prices 除税. price/priceTotal are what the
     * creator entered; the brand (price) and labour (price2) pairs and the management fee ratio
     * (percent) are what a held change carries. Passed between screens as an Intent extra.
     */
    public static class CostsBean implements Serializable {
        private final String id;
        private final String name;
        private final String unit;
        private final String quantity;
        private final String price;
        private final String priceTotal;
        private String priceBrand;
        private String priceTotalBrand;
        private String priceLabor;
        private String priceTotalLabor;
        /**
         * Lines entered on the form keep ratio "0".
         */
        private String ratio = "0";

        /** A line as entered: its brand and labour prices start at the entered price. */
        public CostsBean(String id, String name, String unit, String quantity, String price, String priceTotal) {
            this.id = id;
            this.name = name;
            this.unit = unit;
            this.quantity = quantity;
            this.price = price;
            this.priceTotal = priceTotal;
            // Until a held change says otherwise, the brand and labour sides equal the entered
            // price, so either side totals the same.
            this.priceBrand = price;
            this.priceTotalBrand = priceTotal;
            this.priceLabor = price;
            this.priceTotalLabor = priceTotal;
        }

        /** A held line: brand price, labour price and ratio as the change carries them. */
        public CostsBean(String id, String name, String unit, String quantity, String price, String price2, String ratio) {
            // The brand totals come from price × quantity, e.g. "12.5" × "4" gives "50.00".
            this(id, name, unit, quantity, price, total(price, quantity));
            this.priceLabor = price2;
            this.priceTotalLabor = total(price2, quantity);
            this.ratio = ratio;
        }

        /** price × quantity to two places, "0.00" when either is not a number. */
        private static String total(String price, String quantity) {
            try {
                // Locale.ROOT keeps "." as the decimal mark whatever the device language.
                return String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(price) * Double.parseDouble(quantity));
            } catch (NumberFormatException | NullPointerException e) {
                return "0.00";
            }
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceTotal() {
            return priceTotal;
        }

        public String getPriceBrand() {
            return priceBrand;
        }

        public String getPriceTotalBrand() {
            return priceTotalBrand;
        }

        public String getPriceLabor() {
            return priceLabor;
        }

        public String getPriceTotalLabor() {
            return priceTotalLabor;
        }

        public String getRatio() {
            return ratio;
        }
    }
}
