package cn.velnetor.volunteer.entity;

import java.util.List;

/**
 * The reply envelope of a list: resultCode, resultMessage and the rows in datas.
 */
public class DatasResult<T> {
    private int resultCode;
    private String resultMessage;
    private List<T> datas;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<T> getDatas() {
        return datas;
    }
}
