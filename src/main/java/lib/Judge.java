/*
 * Holds one judge's numeric id and name; the sheet import uses id 0 when the id cell is empty.
 */
package lib;

public class Judge {

    private Integer judge_id = 0;
    private String judge = "";

    public Integer getJudgeId() {
        return judge_id;
    }

    public void setJudgeId(Integer judge_id) {
        this.judge_id = judge_id;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }
}
