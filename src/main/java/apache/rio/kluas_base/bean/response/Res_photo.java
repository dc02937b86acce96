/*
 * Models a photo result as an int code plus a nested ResultBean, which in turn holds a
 * CheckResultBean of per-check int values. The three levels are linked only by references.
 * Res_photo.toString embeds ResultBean.toString, which embeds whatever check_result's toString
 * gives. The file-name and size lists sit in ResultBean, and none of the classes checks that those
 * lists line up.
 */
package apache.rio.kluas_base.bean.response;

import java.util.List;

public class Res_photo {
    /**
     * code is a primitive int and reads 0 until set, while result stays null until setResult is
     * called.
     */
    public int code;
    public ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result is concatenated through its own toString, so a null result prints the bare word
        // null and a set one embeds ResultBean's braces directly after "result":.
        return "{" +
                "\"code\":" + code +
                ",\"result\":" + result +
                '}';
    }

    /**
     * Static nested class, so it can be created without a Res_photo instance; it groups the check
     * outcome with four file-name lists and two size lists.
     */
    public static class ResultBean {

        public int check;
        public CheckResultBean check_result;
        public int is_print;
        /**
         * The four file-name lists and two size lists are separate references; nothing pairs
         * file_name entries with size entries or checks that the lists have equal length.
         */
        public List<String> file_name_wm;
        public List<String> file_name_print_wm;
        public List<String> file_name;
        public List<String> file_name_print;
        /**
         * size and size_print hold Integer objects, so a list can carry null entries as well as
         * numbers.
         */
        public List<Integer> size;
        public List<Integer> size_print;

        public int getCheck() {
            return check;
        }

        public CheckResultBean getCheck_result() {
            return check_result;
        }

        /**
         * Getters return the stored list itself, so a caller that changes the returned list
         * changes this bean's state.
         */
        public List<String> getFile_name() {
            return file_name;
        }

        public List<String> getFile_name_print() {
            return file_name_print;
        }

        public List<String> getFile_name_print_wm() {
            return file_name_print_wm;
        }

        public List<String> getFile_name_wm() {
            return file_name_wm;
        }

        public int getIs_print() {
            return is_print;
        }

        public List<Integer> getSize() {
            return size;
        }

        public List<Integer> getSize_print() {
            return size_print;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public void setCheck_result(CheckResultBean check_result) {
            this.check_result = check_result;
        }

        /**
         * Setters keep the passed list reference rather than a copy, so later edits by the caller
         * show up here.
         */
        public void setFile_name(List<String> file_name) {
            this.file_name = file_name;
        }

        public void setFile_name_print(List<String> file_name_print) {
            this.file_name_print = file_name_print;
        }

        public void setFile_name_print_wm(List<String> file_name_print_wm) {
            this.file_name_print_wm = file_name_print_wm;
        }

        public void setFile_name_wm(List<String> file_name_wm) {
            this.file_name_wm = file_name_wm;
        }

        public void setIs_print(int is_print) {
            this.is_print = is_print;
        }

        public void setSize(List<Integer> size) {
            this.size = size;
        }

        public void setSize_print(List<Integer> size_print) {
            this.size_print = size_print;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, which for the standard collections gives
            // brackets with string elements unquoted. For example, file_name holding x.jpg and
            // y.jpg prints as "file_name":[x.jpg, y.jpg].
            return "{" +
                    "\"check\":" + check +
                    ",\"check_result\":" + check_result +
                    ",\"is_print\":" + is_print +
                    ",\"file_name_wm\":" + file_name_wm +
                    ",\"file_name_print_wm\":" + file_name_print_wm +
                    ",\"file_name\":" + file_name +
                    ",\"file_name_print\":" + file_name_print +
                    ",\"size\":" + size +
                    ",\"size_print\":" + size_print +
                    '}';
        }

        /**
         * CheckResultBean does not override toString, so when ResultBean prints check_result the
         * text is Object's default class name and hash code, or null when it is unset.
         */
        public static class CheckResultBean {
            /**
             * Every outcome except name is a primitive int that defaults to 0, so an unset check
             * cannot be told apart from one set to 0.
             */
            public int background_color;
            public int clothes_similar;
            public int face_blur;
            public int face_center;
            public int face_expression;
            public int face_noise;
            public int facial_pose;
            public String name;
            public int photo_format;
            public int px_and_mm;
            public int shoulder_equal;
            public int sight_line;
            /**
             * spec_id is an int here while Req_photo carries spec_id as a String, so moving the
             * value between them needs a conversion.
             */
            public int spec_id;

            public int getBackground_color() {
                return background_color;
            }

            public int getClothes_similar() {
                return clothes_similar;
            }

            public int getFace_blur() {
                return face_blur;
            }

            public int getFace_center() {
                return face_center;
            }

            public int getFace_expression() {
                return face_expression;
            }

            public int getFace_noise() {
                return face_noise;
            }

            public int getFacial_pose() {
                return facial_pose;
            }

            /**
             * name is the only reference field in this class and stays null until setName is
             * called.
             */
            public String getName() {
                return name;
            }

            public int getPhoto_format() {
                return photo_format;
            }

            public int getPx_and_mm() {
                return px_and_mm;
            }

            public int getShoulder_equal() {
                return shoulder_equal;
            }

            public int getSight_line() {
                return sight_line;
            }

            public int getSpec_id() {
                return spec_id;
            }

            /**
             * Setters assign the value directly with no range check, so any int passed in is kept
             * as is.
             */
            public void setBackground_color(int background_color) {
                this.background_color = background_color;
            }

            public void setClothes_similar(int clothes_similar) {
                this.clothes_similar = clothes_similar;
            }

            public void setFace_blur(int face_blur) {
                this.face_blur = face_blur;
            }

            public void setFace_center(int face_center) {
                this.face_center = face_center;
            }

            public void setFace_expression(int face_expression) {
                this.face_expression = face_expression;
            }

            public void setFace_noise(int face_noise) {
                this.face_noise = face_noise;
            }

            public void setFacial_pose(int facial_pose) {
                this.facial_pose = facial_pose;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoto_format(int photo_format) {
                this.photo_format = photo_format;
            }

            public void setPx_and_mm(int px_and_mm) {
                this.px_and_mm = px_and_mm;
            }

            public void setShoulder_equal(int shoulder_equal) {
                this.shoulder_equal = shoulder_equal;
            }

            public void setSight_line(int sight_line) {
                this.sight_line = sight_line;
            }

            public void setSpec_id(int spec_id) {
                this.spec_id = spec_id;
            }
        }


    }
}
