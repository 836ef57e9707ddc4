/*
 * Holds a process-wide lookup from database names to config-center file names. The static block
 * fills it once, when the class is first used. SyncContextConfig.setDataSourceMap later adds or
 * overwrites entries, and ShardingDetailUtil reads it to pick which properties file
 * ConfigCenterClient.getConfig should fetch. Lookups are exact, case-sensitive string matches, and
 * a name with no entry gets null from get.
 */
package com.zalmevel.data.sync.bean;

import java.util.HashMap;

public class NacosFile {
    /**
     * Public, static and mutable, so every caller shares one instance: writes from
     * SyncContextConfig and reads from ShardingDetailUtil see the same entries. A later put with
     * an existing key replaces the earlier value, which is how configured entries override the
     * defaults below.
     */
    static public HashMap<String, String> nacosMap = new HashMap<>();

    static {
        // Each key is the databaseName that ShardingDetailUtil callers pass in. Each value names a
        // .properties file in the config center whose datasource keys describe that database's
        // connections.
        nacosMap.put("eteams", "weaver-baseserver-service.properties");
        nacosMap.put("flow", "weaver-workflow-core-service.properties");
        nacosMap.put("ecode_serverless", "weaver-ecode-service.properties");
        nacosMap.put("weaver_wfp", "weaver-workflow-pathdef-service.properties");
        nacosMap.put("ebuilder_form", "weaver-ebuilder-form-service.properties");
        // Two keys may share one file: edcapp here and edcreportdev on the next line both resolve
        // to the same properties, so both names yield the same connection settings.
        nacosMap.put("edcapp", "weaver-edcapp-statistics-service.properties");
        nacosMap.put("edcreportdev", "weaver-edcapp-statistics-service.properties");
        nacosMap.put("ebuilder_common", "weaver-ebuilder-common-service.properties");
        nacosMap.put("ebuilder_designer", "weaver-ebuilder-designer-service.properties");
        nacosMap.put("ebuilder_page", "weaver-ebuilder-page-service.properties");
        nacosMap.put("ebuilder_app", "weaver-ebuilder-app-service.properties");
        nacosMap.put("component_manager", "weaver-ebuilder-component-manager-service.properties");
        nacosMap.put("esearch", "weaver-esearch-search-service.properties");
        nacosMap.put("esb_setting", "weaver-esb-setting-service.properties");
        nacosMap.put("sms", "weaver-sms-service.properties");
        nacosMap.put("ebridge", "weaver-eb-main-service.properties");
        nacosMap.put("open_api", "weaver-open-api.properties");
        nacosMap.put("weaver_open_docs", "weaver-interfaces-service.properties");
        nacosMap.put("weaver_excel", "weaver-excelformula-service.properties");
        nacosMap.put("db_prints", "weaver-prints-service.properties");
        nacosMap.put("ebatch", "weaver-ebatch-service.properties");
        nacosMap.put("elog", "weaver-elog-service.properties");
        nacosMap.put("weaver_cusapp", "weaver-cusapp-service.properties");
        nacosMap.put("weaver_my", "weaver-my-service.properties");
        nacosMap.put("mc", "weaver-mc-service.properties");
        nacosMap.put("file", "weaver-file-service.properties");
        nacosMap.put("doc", "weaver-doc-service.properties");
        nacosMap.put("doc_compare", "weaver-doccompare-service.properties");
        nacosMap.put("tenant", "weaver-tenant-service.properties");
        nacosMap.put("url15", "weaver-url-service.properties");
        nacosMap.put("project", "weaver-project-service.properties");
        nacosMap.put("calendar", "weaver-calendar-service.properties");
        nacosMap.put("crm", "weaver-crm-service.properties");
        nacosMap.put("crm_market", "weaver-crm-market-service.properties");
        nacosMap.put("customerservice", "weaver-customer-service-service.properties");
        nacosMap.put("fna_enterprise_bank", "weaver-fna-enterprise-bank-service.properties");
        nacosMap.put("fna_expense", "weaver-fna-expense-service.properties");
        nacosMap.put("formreport", "weaver-formreport-service.properties");
        nacosMap.put("hr", "weaver-hr-service.properties");
        // Values follow no fixed pattern from the key (hrm_salary maps to
        // weaver-salary-report.properties), so a new database needs its own explicit entry rather
        // than a derived file name.
        nacosMap.put("hrm_salary", "weaver-salary-report.properties");
        nacosMap.put("attend", "weaver-attend-service.properties");
        nacosMap.put("int_center_common", "weaver-intcenter-common-service.properties");
        nacosMap.put("int_center_exchange", "weaver-intexchange-web-service.properties");
        // hr and int_center_hr are separate keys pointing at different files, so the name a caller
        // passes decides which connection settings it gets.
        nacosMap.put("int_center_hr", "weaver-hr-web-service.properties");
        nacosMap.put("int_center_ldap", "weaver-ldap-auth-service.properties");
        nacosMap.put("int_login", "weaver-intlogin-element.properties");
        nacosMap.put("int_unify_auth_base", "weaver-intunifyauth-server-base-service.properties");
        nacosMap.put("int_unify_auth_client", "weaver-intunifyauth-client-cas-service.properties");
        nacosMap.put("int_unify_todo_client", "weaver-intunifytodo-client-engine-service.properties");
        nacosMap.put("int_unify_todo_server", "weaver-intunifytodo-server-engine-service.properties");
        nacosMap.put("intmail_web", "weaver-intmail-web-service.properties");
        nacosMap.put("int_ias", "weaver-intias-core-service.properties");
        nacosMap.put("mail", "weaver-mail-send-service.properties");
        nacosMap.put("cowork", "weaver-cowork-service.properties");
        nacosMap.put("meeting", "weaver-meeting-service.properties");
        nacosMap.put("weaver_odoc", "weaver-odoc-service.properties");
        nacosMap.put("weaver_odocexchange", "weaver-odocexchange-service.properties");
        nacosMap.put("placard", "weaver-placard-service.properties");
        nacosMap.put("signcenter", "weaver-signature-service.properties");
        nacosMap.put("voice", "weaver-voice-service.properties");
        nacosMap.put("weaver_portal", "weaver-portal-service.properties");
        nacosMap.put("weaver_scene", "weaver-scene-service.properties");
        nacosMap.put("wr_goal", "weaver-wr-goal-service.properties");
        nacosMap.put("wr_performance", "weaver-wr-performance-service.properties");
        nacosMap.put("wr_plan", "weaver-wr-plan-service.properties");
        nacosMap.put("portrait", "weaver-portrait-service.properties");
        nacosMap.put("blog", "weaver-blog-service.properties");
        nacosMap.put("form", "weaver-form-service.properties");
        nacosMap.put("em_base", "weaver-em-base-service.properties");
        nacosMap.put("em_msg", "weaver-em-msg-service.properties");
        nacosMap.put("datasecurity", "weaver-datasecurity.properties");
        nacosMap.put("i18n", "weaver-i18n-service.properties");
        nacosMap.put("securityframework", "weaver-security-framework-service.properties");


        // SyncContextConfig touches this class before its first put, so this block runs first and
        // a configured value wins on a clashing key.
        nacosMap.put("ec_edcapp", "ec10-im-ebuilder-fusion-txproduction.properties");

    }
}
