package com.huawei.hiresearch.research;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

    @Test
    public void urlProductionResolvesToStringsXml() throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/strings.xml")).getElementsByTagName("string");
        String expected = null;
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if ("url_production".equals(string.getAttribute("name"))) {
                expected = string.getTextContent();
            }
        }
        assertEquals(expected, RuntimeEnvironment.getApplication().getString(R.string.url_production));
    }
}
