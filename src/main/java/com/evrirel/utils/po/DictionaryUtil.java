/*
 * Static helpers that read the code dictionary through CodeRepositoryUtil and unit data through an
 * injected SysUnitManager. After Spring injects the manager, init stores the bean in a static
 * field. That field is how the static getUnitPathText reaches the manager, so that method only
 * works once the bean has been built.
 */
package com.evrirel.utils.po;

import com.dranolor.framework.components.CodeRepositoryUtil;
import com.dranolor.framework.model.basedata.IDataDictionary;
import com.dranolor.framework.system.po.UnitInfo;
import com.dranolor.framework.system.service.SysUnitManager;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DictionaryUtil {

   @Autowired
    private SysUnitManager sysUnitManager;
   public static DictionaryUtil dictionaryUtil;
   @PostConstruct
   public void init() {
       // Until this runs, dictionaryUtil is null and getUnitPathText throws a
       // NullPointerException.
       dictionaryUtil = this;
       dictionaryUtil.sysUnitManager = this.sysUnitManager;
   }


    public static boolean isValidDictCode(String sCatalog, String dataCode) {
        boolean flag = false;
        List<IDataDictionary> ptDictionary = CodeRepositoryUtil.getDictionary(sCatalog);
        for (IDataDictionary dictionary : ptDictionary) {
            // An exact, case-sensitive match; a null dataCode never matches.
            if (dictionary.getDataCode().equals(dataCode)) {
                flag = true;
                break;
            }
        }
            return flag;
        }

    public static String getValidDictValue(String sCatalog, String splitStr) {
        String validValue = "";
        List<IDataDictionary> ptDictionary = CodeRepositoryUtil.getDictionary(sCatalog);
        for (IDataDictionary dictionary : ptDictionary) {
            validValue += dictionary.getDataCode() + splitStr;
        }
        // Drops the trailing separator: codes A and B with "," build "A,B," and return "A,B". An
        // empty catalog returns an empty string.
        if (validValue.length() > 0)
            validValue = validValue.substring(0, validValue.length() - splitStr.length());
        return validValue;
    }

    public static String getUnitPathText(String unitCode, int rootLevel) {
        // Levels are 1-based; anything below 1 yields null.
        if(rootLevel < 1) return null;
        String pathText="";

        // Level 1 adds the fixed province label and then reads from the same index as level 2.
        if(rootLevel==1){
            pathText="江苏省-";
            rootLevel++;
        }

        UnitInfo unitInfo = dictionaryUtil.sysUnitManager.getObjectById(unitCode);
        String fullPath = unitInfo.getUnitPath();
        // For a unit path "/A/B/C" the split gives [A,B,C]. Level 1 yields the label plus the
        // names of B and C, level 2 yields B and C, and level 3 yields only C.
        String[] units = fullPath.substring(1).replaceAll("//", "/").split("/");
        for (int i = rootLevel-1; i < units.length; i++) {
            pathText += CodeRepositoryUtil.getUnitName(units[i]) + "-";
        }
        // Removes the final "-" separator.
        if (pathText.length() > 0) {
            pathText = pathText.substring(0, pathText.length() - 1);
        }
        return pathText;
    }

    }
