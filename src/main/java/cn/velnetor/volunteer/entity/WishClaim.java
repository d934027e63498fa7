/*
 * Models a server reply with a result code, a message and the claimed wish's data: claimant name,
 * wish text, phone and address. It has getters only, and nothing in the class sets the fields.
 */
package cn.velnetor.volunteer.entity;

public class WishClaim {
    private int resultCode;
    private String resultMessage;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so a deserializer can build it without an enclosing WishClaim instance.
     */
    public static class DataBean {
        private String name;
        private String wishContent;
        private String tel;
        private String address;

        public String getName() {
            return name;
        }

        public String getWishContent() {
            return wishContent;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }
    }
}
