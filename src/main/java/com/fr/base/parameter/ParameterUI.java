/*
 * Declares an XML-serializable parameter UI that holds widgets, a design size and a table data
 * source, and that produces JSON objects from a Repository, optionally with a Calculator. It also
 * carries conversion hooks and setters for older parameter formats.
 */
package com.fr.base.parameter;

import com.fr.base.Parameter;
import com.fr.data.TableDataSource;
import com.fr.form.ui.CellWidget;
import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLable;

import java.awt.Dimension;

public interface ParameterUI extends XMLable{

	public static final String XML_TAG = "ParameterUI";
	public static final String FORM_XML_TAG = "FormParameterUI";

	public static final String OLD_XML_TAG = "ParameterInterface";

	/**
	 * The current default design size is 1000 by 80, and the OLD_ pair, 800 by 200, is kept as a
	 * separate size.
	 */
	public static final int DEFAULT_WIDTH = 1000;
	public static final int DEFAULT_HEIGHT = 80;

	public static final int OLD_DEFAULT_WIDTH = 800;
	public static final int OLD_DEFAULT_HEIGHT = 200;

	/**属性表单展开按钮构造*/
	public void checkContainer();

	public JSONObject executedFormJS(Repository repository, JSONObject jo) throws JSONException;

	/**设置tabledata*/
	public void setTableDataSource(TableDataSource ds);

	/**
	 * setDefaultSize and isUseDefaultSize sit alongside the explicit design size and report
	 * whether the default applies.
	 */
	public void setDesignSize(Dimension designSize);

	/**获取属性表的大小*/
	public Dimension getDesignSize();

	public void setDefaultSize();

	public void setParameterValueFor_7_0_Version(Parameter[] parameters);

	public boolean isUseDefaultSize();

	public ParameterUI convert();

	public void setCellWidgets(CellWidget[] widgets);

    /**
     * 获取所有Widget
     * @return  返回所有的Widget
     */
    Widget[] getAllWidgets();

	Widget getWidgetByName(String name);

    @Deprecated
    String[][] getWidgetNameTag();

    @Deprecated
    public void executeMobileParaWidgets(Repository repository, JSONObject jo) throws JSONException;

    /**
     * Two forms of the mobile export exist: one returns a JSONObject, the other takes the target
     * JSONObject as an argument and returns nothing.
     */
    public JSONObject createPara4Mobile(Repository repository, Calculator calculator);

    public void createPara4Mobile(Repository repository, Calculator calculator, JSONObject jo);
}
