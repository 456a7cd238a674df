package com.solmetia.afinal.db.table;

/**
 * @ClassName: Property
 * 数据表字段的描述，Id 是它的子类
 */
public class Property {
}
