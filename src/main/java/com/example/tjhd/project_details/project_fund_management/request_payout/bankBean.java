package com.example.tjhd.project_details.project_fund_management.request_payout;

/**
 * The payee account of a payout request, serialized with Gson as the info of
 * V3En.ContractPayment.Start; read back as account_info {name, bank, card}.
 */
public class bankBean {
    /**
     * Gson writes the field names as the JSON keys, so renaming a field changes what the request
     * sends.
     */
    private String name;
    private String bank;
    private String card;

    public bankBean(String name, String bank, String card) {
        this.name = name;
        this.bank = bank;
        this.card = card;
    }
}
