/*
 * Vaccine status effect with no behaviour beyond the category and colour passed in.
 */
package org.Elvilio.zombie_virus;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * 疫苗效果
 */
public class VaccineEffect extends class_1291 {
    
    public VaccineEffect(class_4081 category, int color) {
        super(category, color);
    }
}
