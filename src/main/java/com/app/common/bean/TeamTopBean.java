/*
 * Holds summary figures for direct and team members: totals, yesterday counts, today's stock and
 * the month's stock, all as strings.
 */
package com.app.common.bean;

public class TeamTopBean extends BaseBean {

    private String directNum;
    private String directTodayStock;
    private String directYesterdayNum;
    private String monthStock;
    private String teamNum;
    private String teamTodayStock;
    private String teamYesterdayNum;

    public String getDirectNum() {
        return this.directNum;
    }

    public String getTeamNum() {
        return this.teamNum;
    }

    public String getDirectYesterdayNum() {
        return this.directYesterdayNum;
    }

    public String getTeamYesterdayNum() {
        return this.teamYesterdayNum;
    }

    public String getDirectTodayStock() {
        return this.directTodayStock;
    }

    public String getTeamTodayStock() {
        return this.teamTodayStock;
    }

    public String getMonthStock() {
        return this.monthStock;
    }

    /**
     * monthStock is the only field with a setter, so it alone can be replaced after the bean is
     * filled; the other six have getters only.
     */
    public void setMonthStock(String monthStock) {
        this.monthStock = monthStock;
    }
}
