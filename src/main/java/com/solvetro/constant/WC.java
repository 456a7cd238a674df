/*
 * Holds the shared names and numbers that other classes use instead of writing raw literals:
 * string keys with a fixed spelling, plus three int codes. There is no state or behaviour, and
 * every member is a public static final constant set from a literal. Each one is therefore a
 * compile-time constant that Java copies into the classes using it, so a changed value only takes
 * effect in those classes once they are recompiled. Several names share one value, so code that
 * compares by value cannot tell them apart.
 */
package com.solvetro.constant;

public class WC {

    public static final String PAGESIZE = "pageSize";
    /**
     * Same value as KEY_ORDERID below, so either name yields the identical "orderId" key; editing
     * one without the other makes them diverge.
     */
    public static final String ORDER_ID = "orderId";

    public static final String P = "p";
    public static final String U = "u";

    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_URL = "webUrl";
    public static final String KEY_ID = "Id";
    public static final String KEY_PIC_LIST = "pic_list";
    /**
     * KEY_CATE_ID and KEY_CATE_NAME hold the same strings as CATEID and CATENAME further down.
     */
    public static final String KEY_CATE_ID = "cateId";
    public static final String KEY_CATE_NAME = "cateName";
    public static final String KEY_PRIDUCT_CATE = "productCate";
    /**
     * The value differs from both STOREID ("storeId") and STORE_ID ("store_id"), so the three
     * store keys are not interchangeable.
     */
    public static final String KEY_STORE_ID = "stareId";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_HTML_CODE = "htmlCode";
    public static final String KEY_ISCREATE_ADDRESS = "isCreateAddress";
    public static final String KEY_AREA_ID = "areaId";
    public static final String KEY_AREA = "area";
    public static final String KEY_COMMENT_LIST = "commentList";
    public static final String KEY_ADDRESS = "address";

    /**
     * The two result codes below (201, 202) differ from each other and from this request code
     * (100), so code receiving them can branch on which one it got.
     */
    public static final int REQUEST_CODE_SELECT_AREA = 100;
    public static final int RESULT_CODE_SElECT_ADDRESS = 201;
    public static final int RESULT_CODE_CREATE_ADDRESS = 202;

    public static final String KEY_PRODUCT_LIST = "productList";
    public static final String KEY_ORDER_INDEX = "orderIndex";
    public static final String KEY_PRODUCT_URL = "productUrl";
    public static final String KEY_SPEC = "spec";
    public static final String KEY_PRICE = "price";
    public static final String KEY_ISBUY = "isBuy";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_COUPON = "coupon";

    public static final String STATUS = "status";
    public static final String ORDERAMOUNT = "orderAmount";
    public static final String GOODSAMOUNT = "goodsAmount";
    public static final String SPECID = "specId";
    public static final String APP_NAME = "appname";
    public static final String APP_TYPE = "apptype";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String AFFIRM_PASSWORD = "affirm_password";
    public static final String USERID = "userId";
    public static final String ITEMID = "itemId";
    public static final String CODE = "code";
    public static final String TEL = "tel";
    /**
     * This group is written in snake_case (store_name, region_name, phone_mob, addr_id) while most
     * other keys are camelCase; only the exact string matters when it is compared.
     */
    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";
    public static final String CONSINEE = "consignee";
    public static final String REGION_NAME = "region_name";
    public static final String ADDRESS = "address";
    public static final String PHONE_MOB = "phone_mob";
    public static final String STATE = "state";
    public static final String REAL_NAME = "real_name";
    /**
     * "addr_id" here and ADDRID's "addrId" are different strings.
     */
    public static final String ADDRESS_ID = "addr_id";

    public static final String NEW_PASS = "newpass";
    public static final String QUANTITY = "quantity";
    public static final String CLASSTYPE = "classType";
    /**
     * The name says product, but the value is "goodsId", which differs from KEY_PRODUCT_ID's
     * "productId".
     */
    public static final String PRODUCTID = "goodsId";
    public static final String BYTIME = "byTime";
    public static final String BYSALES = "bySales";
    public static final String BYCOMMENT = "byComment";
    public static final String BYPRICE = "byPrice";
    public static final String CURRENT = "current";
    public static final String KEYWORD = "keyword";
    public static final String POSTSCRIPT = "postscript";
    public static final String SHIPPINGID = "shippingId";
    public static final String PAYMENID = "paymentId";
    public static final String PAYMESSAGE = "payMessage";
    public static final String COUPONID = "couponId";
    public static final String STOREID = "storeId";
    public static final String CATEID = "cateId";
    public static final String CATENAME = "cateName";

    public static final String PORTRAIT = "portrait";
    public static final String TYPE = "type";

    /**
     * Named for the shopping cart, but the key string is "recId".
     */
    public static final String SHOPPINGCART_ID = "recId";
    public static final String ADDRID = "addrId";
    public static final String QUANTITY_TYPE = "quantityType";
    public static final String POSITION = "position";
    public static final String CONTENT = "content";
    public static final String EVALUATIONSTATUS = "evaluationStatus";
    public static final String COUPON_SN = "couponSn";
    public static final String DISCOUNT = "discount";
    public static final String PRICE = "price";
    /**
     * SP_KEY_USER and SP_USER both hold "user", so they refer to one key.
     */
    public static final String SP_KEY_USER = "user";
    public static final String SP_USER = "user";
    public static final String TITLE = "title";
    public static final String PARENTID = "parentId";


}
