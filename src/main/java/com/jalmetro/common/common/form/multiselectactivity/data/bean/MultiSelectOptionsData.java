/*
 * Serializable reply of the option request: an error code and message, the title for the selection
 * page, and the options themselves. Each option pairs its display text and request id with an
 * EditAttribute. The EditAttribute says whether choosing the option opens a free-text box, and
 * holds the typed text, its length limit and its hint. The whole tree is Serializable so lists of
 * options can travel in Intent extras. @Keep stops code shrinking from removing or renaming these
 * classes and members.
 */
package com.jalmetro.common.common.form.multiselectactivity.data.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MultiSelectOptionsData implements Serializable {

    //错误码
    private int errno;
    //错误信息
    private String errmsg;
    //选择页面title
    private String choiceTitle;
    //选项内容
    private List<MultiSelectOptions> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }

    public List<MultiSelectOptions> getData() {
        return data;
    }

    public void setData(List<MultiSelectOptions> data) {
        this.data = data;
    }

    @Keep
    public static class MultiSelectOptions implements Serializable{

        /**
         * Text shown for the option in the list; the adapter shows a null or empty value as blank.
         */
        private String showText;

        /**
         * Identifier the adapter uses to match default options against freshly fetched ones when
         * restoring a selection. It must be non-null on those defaults.
         */
        private String requestId;

        /**
         * Treated as required: most readers in the presenter, activity and adapter call methods on
         * it without checking it for null first.
         */
        private EditAttribute editAttribute;

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public EditAttribute getEditAttribute() {
            return editAttribute;
        }

        public void setEditAttribute(EditAttribute editAttribute) {
            this.editAttribute = editAttribute;
        }

        /**
         * isShowInput          是否需要弹出输入框
         * input                选择 其他 时用户输入文本
         * maxInput             输入框限制文本最大数量
         * hint                 输入框提示文本
         * **/

        @Keep
        public static class EditAttribute implements Serializable{

            private boolean isShowInput;
            private String input;
            /**
             * Length cap for the text box; the activity applies it as a filter only when the value
             * is above 0.
             */
            private int maxInput;
            private String hint;

            public EditAttribute(boolean isShowInput, String input, int maxInput, String hint) {
                this.isShowInput = isShowInput;
                this.input = input;
                this.maxInput = maxInput;
                this.hint = hint;
            }

            public boolean isShowInput() {
                return isShowInput;
            }

            public void setIsShowInput(boolean isShowInput) {
                this.isShowInput = isShowInput;
            }

            public String getInput() {
                return input;
            }

            public void setInput(String input) {
                this.input = input;
            }

            public int getMaxInput() {
                return maxInput;
            }

            public void setMaxInput(int maxInput) {
                this.maxInput = maxInput;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }
        }
    }
}
