/*
 * Declares a chart painter that extends Painter with creation of a JSON configuration at a given
 * width and height, rendering of a floating image for a given state index, and access to its ID,
 * size, sheet index and an indexed set of named glyphs.
 */
package com.fr.base.chart;

import com.fr.base.Painter;
import com.fr.json.JSONObject;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.web.Repository;

import java.awt.image.BufferedImage;

public interface BaseChartPainter extends Painter {
    public static final String XML_TAG = "CP";

    public JSONObject createJSONConfig(Repository repository, int width, int height);

    public ChangeConfigProvider getChangConfig();

    public double getFontScale();

    public JSONObject createJSONConfig(NodeVisitor nodeVisitor, Repository repository, int width, int height);

    public void setID(String id);

    public BufferedImage toFloatImage(int width, int height, int stateIndex);

    public String[] getWidgetDependenced();

    public int getWidth();

    public int getHeight();

    public void setWidth(int width);

    public void setHeight(int height);

    public String getID();

    public int getSheetIndex();

    public String getECName();

    /**
     * Glyphs are addressed by position, and the count gives the valid index range for getGlyphName
     * and getGlyph.
     */
    public int getGlyphCount();

    public String getGlyphName(int index);

    public Object getGlyph(int index);

    public void addNamedGlyph(String name, Object graphics);

    public void refreshWithNewPaint(BaseChartPainter painter);

    //动态参数表单修改底图选中索引
    public void setSelectedIndex(int selIndex);
}
