/*
 * Supplies brands; each getBrands call returns a new, empty, mutable ArrayList.
 */
package app.brand;

import com.common.widget.recyclerview.model.entity.Brand;

import java.util.ArrayList;
import java.util.List;

public class BrandProvider {

    public List<Brand> getBrands(){
        return new ArrayList<>();
    }
}
