/*
 * Holds one store row for a grouped list. The row carries the store's nickname, picture ids and
 * pid, an order number, and a list of new orders kept as a single String. Three booleans track
 * selection and edit state; each starts false. The accessors only store and return fields.
 */
package com.wellenix.shop.bean;

public class StoreInfo {

//    "nikeName"
    private String nikeName ;
//    "userPicIds":"bbb",
    private String  userPicIds;
//    "pid":"7"
    private String pid;

//    "OrderNumber":""
    private String OrderNumber;

//    "newOrdersList":""
    private String newOrdersList;

    /**
     * The field itself is capitalised OrderNumber, so a mapper that reads fields by name uses the
     * key OrderNumber, while bean-style tools see the property orderNumber.
     */
    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    /**
     * The order list is kept as one String; any splitting into separate orders happens outside
     * this class.
     */
    public String getNewOrdersList() {
        return newOrdersList;
    }

    public void setNewOrdersList(String newOrdersList) {
        this.newOrdersList = newOrdersList;
    }

    //    是否选中
    private boolean isChoosed;

//    是否在编辑
    private boolean isEditor ;

    /**
     * This flag is separate from isEditor, and nothing here keeps the two in step, so a caller
     * that changes edit mode must set each flag it relies on.
     */
    private boolean  ActionBarEditor;

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUserPicIds() {
        return userPicIds;
    }

    public void setUserPicIds(String userPicIds) {
        this.userPicIds = userPicIds;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public boolean isActionBarEditor() {
        return ActionBarEditor;
    }

    public void setActionBarEditor(boolean actionBarEditor) {
        ActionBarEditor = actionBarEditor;
    }
}
