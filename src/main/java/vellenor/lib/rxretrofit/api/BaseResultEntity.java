package vellenor.lib.rxretrofit.api;

import java.io.Serializable;

/**
 * The flat envelope of every answer: {"code":0,"msg":…, fields…}. Each result bean adds its own
 * fields beside these two.
 */
public class BaseResultEntity implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
