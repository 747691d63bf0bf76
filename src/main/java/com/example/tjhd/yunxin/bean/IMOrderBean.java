package com.example.tjhd.yunxin.bean;

import java.io.Serializable;

/**
 * The order carried as params by a MessageCustomOrderInfo (customized_order / mall_order); the
 * chat shows these messages from their raw JSON, so no field is read here.
 */
public class IMOrderBean implements Serializable {
}
