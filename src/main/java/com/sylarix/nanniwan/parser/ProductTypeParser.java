/*
 * Builds a three-level product category tree from the "data" object of a JSON response. Each level
 * is an object of objects keyed by arbitrary ids, with an optional "childs" object holding the
 * next level. The same field copying is repeated at each depth, and the result is a
 * ProductTypeModel whose first-level list holds beans with nested child lists. Any JSONException
 * discards the whole model and returns null.
 */
package com.sylarix.nanniwan.parser;

import com.sylarix.nanniwan.bean.type.ProductTypeModel;
import com.sylarix.nanniwan.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品类型
 */
public class ProductTypeParser {

    /**
     * 产品类型
     */
    public static ProductTypeModel parseProductType(String json) {
        // The model is set to null in the catch, so callers receive either a complete tree or
        // null, never a partial one.
        ProductTypeModel model;
        try {
            model = new ProductTypeModel();
            // 一级分类
            List<ProductTypeModel.TypeBean> firstTypeList = new ArrayList<>();
            JSONObject root = new JSONObject(json);
            // 第一级别keys
            JSONObject first_data = root.getJSONObject("data");
            // Nodes are added in the order the keys iterate, not sorted by id or name.
            Iterator first_keys = first_data.keys();
            while (first_keys.hasNext()) {
                // 第一级别键
                JSONObject firstTypeObject = first_data.getJSONObject((String) first_keys.next());
                ProductTypeModel.TypeBean firstTypeBean = new ProductTypeModel.TypeBean();

                if (firstTypeObject.has("gc_id")) {
                    Object firstObject = firstTypeObject.get("gc_id");
                    // A node whose gc_id is absent or not a JSON string (for example the number
                    // 12) is dropped together with its whole subtree. No error is raised.
                    if (firstObject != null && firstObject instanceof String) {

                        firstTypeBean.setGc_id((String) firstObject);
                        // Once gc_id passes, all four other fields are required. A missing one
                        // throws and nulls the entire model.
                        firstTypeBean.setGc_logo(firstTypeObject.getString("gc_logo"));
                        firstTypeBean.setGc_name(firstTypeObject.getString("gc_name"));
                        firstTypeBean.setGc_parent_id(firstTypeObject.getString("gc_parent_id"));
                        firstTypeBean.setLevel(firstTypeObject.getString("level"));

                        // 二级
                        if (firstTypeObject.has("childs")) {
                            Object firstChildObject = firstTypeObject.get("childs");
                            // Children are attached only when "childs" is an object. An array,
                            // null or other value leaves this node's child list unset instead of
                            // empty.
                            if (firstChildObject instanceof JSONObject) {

                                List<ProductTypeModel.TypeBean> secondTypeList = new ArrayList<>();
                                JSONObject second_data = firstTypeObject.getJSONObject("childs");
                                Iterator second_keys = second_data.keys();

                                while (second_keys.hasNext()) {
                                    JSONObject secondTypeObject = second_data.getJSONObject((String) second_keys.next());
                                    ProductTypeModel.TypeBean secondTypeBean = new ProductTypeModel.TypeBean();

                                    if (secondTypeObject.has("gc_id")) {
                                        Object secondObject = secondTypeObject.get("gc_id");
                                        // Second-level nodes follow the same rule: a non-string
                                        // gc_id silently skips the node and its children.
                                        if (secondObject != null && secondObject instanceof String) {
                                            secondTypeBean.setGc_id((String) secondObject);
                                            secondTypeBean.setGc_logo(secondTypeObject.getString("gc_logo"));
                                            secondTypeBean.setGc_name(secondTypeObject.getString("gc_name"));
                                            secondTypeBean.setGc_parent_id(secondTypeObject.getString("gc_parent_id"));
                                            secondTypeBean.setLevel(secondTypeObject.getString("level"));
                                            // 三级
                                            if (secondTypeObject.has("childs")) {
                                                Object thirdObject = secondTypeObject.get("childs");
                                                // Third-level parsing reads no "childs" of its own,
                                                // so the tree never goes deeper than three levels.
                                                if (thirdObject instanceof JSONObject) {

                                                    List<ProductTypeModel.TypeBean> thirdTypeList = new ArrayList<>();
                                                    JSONObject third_data = secondTypeObject.getJSONObject("childs");
                                                    Iterator third_keys = third_data.keys();
                                                    while (third_keys.hasNext()) {
                                                        JSONObject thirdTypeObject = third_data.getJSONObject((String) third_keys.next());
                                                        ProductTypeModel.TypeBean thirdBean = new ProductTypeModel.TypeBean();

                                                        if (thirdTypeObject.has("gc_id")) {
                                                            Object thirdObject2 = thirdTypeObject.get("gc_id");
                                                            // Third-level nodes without a string gc_id are
                                                            // skipped. If every one is skipped, the parent still
                                                            // receives an empty list.
                                                            if (thirdObject2 != null && thirdObject2 instanceof String) {
                                                                thirdBean.setGc_id((String) thirdObject2);
                                                                thirdBean.setGc_logo(thirdTypeObject.getString("gc_logo"));
                                                                thirdBean.setGc_name(thirdTypeObject.getString("gc_name"));
                                                                thirdBean.setGc_parent_id(thirdTypeObject.getString("gc_parent_id"));
                                                                thirdBean.setLevel(thirdTypeObject.getString("level"));

                                                                thirdTypeList.add(thirdBean);
                                                            }
                                                        }
                                                    }

                                                    // 设置三级子节点
                                                    secondTypeBean.setChilds(thirdTypeList);

                                                }
                                            }
                                            // The second-level bean is added whether or not it had
                                            // third-level children.
                                            secondTypeList.add(secondTypeBean);
                                        }
                                    }
                                }
                                // 设置二级子节点。
                                firstTypeBean.setChilds(secondTypeList);
                            }
                        }
                        firstTypeList.add(firstTypeBean);
                    }

                }
            }
            // The first-level list is empty when "data" has no entries or when every entry lacks a
            // string gc_id.
            model.setFirstTypeBean(firstTypeList);

        } catch (JSONException e) {
            model = null;
            Logger.e("JSON:", e.getMessage());
        }
        return model;
    }

}
