/*
 * Holds a fixed list of 62 Spanish words and phrases as one shared static array; the class has no
 * methods.
 */
package com.dalvatra.sinonimos.text;

public class FillerWords {
    /**
     * Public and not final, so any class can read entries by index or replace the array; words
     * keep their accents, several are multi-word phrases, and the trailing comma adds no element.
     */
    public static String words[] = {
            "ya que","salir","para","realizar","tocar","conocer","golpe","proceso",
            "interacción","conocimiento","tener","identificar","importante","hermosa","permitir","analizar",
            "resiliencia","prevalencia","desarrollo","observar","por lo cual","por lo tanto","mejorar","pensar",
            "amor", "solicitar", "soltar", "interés", "mediante", "encontrar", "momento", "característica",
            "es decir", "recordar", "determinar", "vida", "mostrar", "nuevo", "hacer", "metodología",
            "aspecto", "recuerdo","lúdico","valores","debido a que","situación","responsable","duda",
            "participar","cosa","función","también","suelta","sin embargo","feo","además",
            "construir","esperanza","naturaleza","durante","único","deseo",
    };
}
