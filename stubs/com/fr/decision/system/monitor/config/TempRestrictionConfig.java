/* Stand-in for the platform's resource restriction settings: every control off by default. */
package com.fr.decision.system.monitor.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TempRestrictionConfig {

    private static final TempRestrictionConfig INSTANCE = new TempRestrictionConfig();

    private volatile boolean openRowControl;
    private volatile int maxDSRowCount = 100000;
    private volatile String rowOverMsg = "";
    private volatile boolean openCellControl;
    private volatile int maxDSCellCount = 1000000;
    private volatile String cellOverMsg = "";
    private volatile boolean openCommitRowCountControl;
    private volatile int maxCommitRowCount = 10000;
    private volatile String commitRowCountOverMsg = "";
    private volatile boolean openExcelImportCellCountControl;
    private volatile int maxExcelImportCellCount = 100000;
    private volatile String excelImportCellCountOverMsg = "";
    private volatile boolean openSQLTimeControl;
    private volatile int maxSQLTime = 60;
    private volatile String sqlTimeOverMsg = "";
    private volatile boolean openCartesianControl;
    private volatile int cartesianArrayCount = 100000;
    private volatile List<String> relaxationTemps = Collections.emptyList();

    /**
     * The global settings.
     */
    public static TempRestrictionConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOpenRowControl() {
        return openRowControl;
    }

    public void setOpenRowControl(boolean openRowControl) {
        this.openRowControl = openRowControl;
    }

    public int getMaxDSRowCount() {
        return maxDSRowCount;
    }

    public void setMaxDSRowCount(int maxDSRowCount) {
        this.maxDSRowCount = maxDSRowCount;
    }

    public String getRowOverMsg() {
        return rowOverMsg;
    }

    public void setRowOverMsg(String rowOverMsg) {
        this.rowOverMsg = rowOverMsg;
    }

    public boolean isOpenCellControl() {
        return openCellControl;
    }

    public void setOpenCellControl(boolean openCellControl) {
        this.openCellControl = openCellControl;
    }

    public int getMaxDSCellCount() {
        return maxDSCellCount;
    }

    public void setMaxDSCellCount(int maxDSCellCount) {
        this.maxDSCellCount = maxDSCellCount;
    }

    public String getCellOverMsg() {
        return cellOverMsg;
    }

    public void setCellOverMsg(String cellOverMsg) {
        this.cellOverMsg = cellOverMsg;
    }

    public boolean isOpenCommitRowCountControl() {
        return openCommitRowCountControl;
    }

    public void setOpenCommitRowCountControl(boolean openCommitRowCountControl) {
        this.openCommitRowCountControl = openCommitRowCountControl;
    }

    public int getMaxCommitRowCount() {
        return maxCommitRowCount;
    }

    public void setMaxCommitRowCount(int maxCommitRowCount) {
        this.maxCommitRowCount = maxCommitRowCount;
    }

    public String getCommitRowCountOverMsg() {
        return commitRowCountOverMsg;
    }

    public void setCommitRowCountOverMsg(String commitRowCountOverMsg) {
        this.commitRowCountOverMsg = commitRowCountOverMsg;
    }

    public boolean isOpenExcelImportCellCountControl() {
        return openExcelImportCellCountControl;
    }

    public void setOpenExcelImportCellCountControl(boolean openExcelImportCellCountControl) {
        this.openExcelImportCellCountControl = openExcelImportCellCountControl;
    }

    public int getMaxExcelImportCellCount() {
        return maxExcelImportCellCount;
    }

    public void setMaxExcelImportCellCount(int maxExcelImportCellCount) {
        this.maxExcelImportCellCount = maxExcelImportCellCount;
    }

    public String getExcelImportCellCountOverMsg() {
        return excelImportCellCountOverMsg;
    }

    public void setExcelImportCellCountOverMsg(String excelImportCellCountOverMsg) {
        this.excelImportCellCountOverMsg = excelImportCellCountOverMsg;
    }

    public boolean isOpenSQLTimeControl() {
        return openSQLTimeControl;
    }

    public void setOpenSQLTimeControl(boolean openSQLTimeControl) {
        this.openSQLTimeControl = openSQLTimeControl;
    }

    /**
     * In seconds.
     */
    public int getMaxSQLTime() {
        return maxSQLTime;
    }

    public void setMaxSQLTime(int maxSQLTime) {
        this.maxSQLTime = maxSQLTime;
    }

    public String getSqlTimeOverMsg() {
        return sqlTimeOverMsg;
    }

    public void setSqlTimeOverMsg(String sqlTimeOverMsg) {
        this.sqlTimeOverMsg = sqlTimeOverMsg;
    }

    public boolean isOpenCartesianControl() {
        return openCartesianControl;
    }

    public void setOpenCartesianControl(boolean openCartesianControl) {
        this.openCartesianControl = openCartesianControl;
    }

    public int getCartesianArrayCount() {
        return cartesianArrayCount;
    }

    public void setCartesianArrayCount(int cartesianArrayCount) {
        this.cartesianArrayCount = cartesianArrayCount;
    }

    /**
     * Path prefixes of the reports these settings apply to.
     */
    public Collection<String> getRelaxationTemps() {
        return relaxationTemps;
    }

    public void setRelaxationTemps(Collection<String> relaxationTemps) {
        this.relaxationTemps = Collections.unmodifiableList(new ArrayList<String>(relaxationTemps));
    }
}
