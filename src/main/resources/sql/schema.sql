-- Schema of the project's own tables and views (the F_* tables are in schema-system.sql).
-- Each table follows its entity's @Table and @Column mappings, plus the columns that the given SQL
-- reads or writes on it. The views are what the code reads as tables. Runs with sql_mode=ORACLE.
-- A semicolon ends each statement and none stands inside one, comments included.

-- FarmHouseStatistics, JhgsWork
CREATE TABLE IF NOT EXISTS FARMHOUSESTATISTICS (
  fsid VARCHAR(64) NOT NULL,
  sid VARCHAR(64),
  fyear INT,
  DistrictCode VARCHAR(64),
  town VARCHAR(64),
  administrativeVillage VARCHAR(64),
  naturalVillage VARCHAR(255),
  fname VARCHAR(255),
  pid VARCHAR(64),
  num INT,
  otherMember VARCHAR(255),
  personType VARCHAR(32),
  oldArea DOUBLE,
  outArea DOUBLE,
  betterType VARCHAR(32),
  tel VARCHAR(64),
  fid VARCHAR(64),
  PRIMARY KEY (fsid)
);

-- FarmHouseStatistics2, SjgsWork
CREATE TABLE IF NOT EXISTS FARMHOUSESTATISTICS2 (
  fsid VARCHAR(64) NOT NULL,
  sid VARCHAR(64),
  fyear INT,
  DistrictCode VARCHAR(64),
  town VARCHAR(64),
  administrativeVillage VARCHAR(64),
  naturalVillage VARCHAR(255),
  fname VARCHAR(255),
  pid VARCHAR(64),
  num INT,
  otherMember VARCHAR(255),
  personType VARCHAR(32),
  oldArea2 DOUBLE,
  outArea2 DOUBLE,
  betterType VARCHAR(32),
  housingArea2 DOUBLE,
  housingAddress VARCHAR(255),
  tel VARCHAR(64),
  fid VARCHAR(64),
  PRIMARY KEY (fsid)
);

-- StatisticsList
CREATE TABLE IF NOT EXISTS STATISTICSLIST (
  sid VARCHAR(64) NOT NULL,
  stype VARCHAR(32),
  syear INT,
  DistrictCode VARCHAR(64),
  administrativeVillage VARCHAR(64),
  vid VARCHAR(64),
  town VARCHAR(64),
  status VARCHAR(32),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (sid)
);

-- WorkloadStatistics
CREATE TABLE IF NOT EXISTS WORKLOADSTATISTICS (
  wid VARCHAR(64) NOT NULL,
  wyear INT,
  cityCode VARCHAR(64),
  countyCode VARCHAR(64),
  town VARCHAR(64),
  vid VARCHAR(64),
  administrativeVillage VARCHAR(64),
  naturalVillage VARCHAR(255),
  status VARCHAR(32),
  cityHousehold INT,
  cityPopulation INT,
  townHousehold INT,
  townPopulation INT,
  newHousehold INT,
  newPopulation INT,
  newArea DOUBLE,
  reHousehold INT,
  rePopulation INT,
  reArea DOUBLE,
  wtype VARCHAR(32),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  unitType VARCHAR(32),
  PRIMARY KEY (wid)
);

-- Farmhousejbxx
CREATE TABLE IF NOT EXISTS FARMHOUSEJBXX (
  fid VARCHAR(64) NOT NULL,
  vid VARCHAR(64),
  status VARCHAR(32),
  persontype VARCHAR(32),
  tel VARCHAR(64),
  dangerlevel VARCHAR(255),
  employment VARCHAR(255),
  landcontract DOUBLE,
  housingarea DOUBLE,
  housingstructure VARCHAR(255),
  layernum BIGINT,
  infrastructure VARCHAR(255),
  longit DOUBLE,
  lat DOUBLE,
  oldarea DOUBLE,
  outarea DOUBLE,
  isbetter VARCHAR(255),
  bettertype VARCHAR(32),
  bettertime DATETIME,
  planyear BIGINT,
  realityyear BIGINT,
  housingaddress VARCHAR(255),
  housingarea2 DOUBLE,
  housingstructure2 VARCHAR(255),
  layernum2 BIGINT,
  infrastructure2 VARCHAR(255),
  longit2 DOUBLE,
  lat2 DOUBLE,
  oldarea2 DOUBLE,
  outarea2 DOUBLE,
  cost DOUBLE,
  income2 DOUBLE,
  auditStatus VARCHAR(32),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (fid)
);

-- Householdregisterjbxx
CREATE TABLE IF NOT EXISTS HOUSEHOLDREGISTERJBXX (
  hid VARCHAR(64) NOT NULL,
  fid VARCHAR(64),
  pid VARCHAR(64),
  fname VARCHAR(255),
  tel VARCHAR(64),
  isHz VARCHAR(255),
  familyNum INT,
  familyIncome VARCHAR(255),
  isLeave VARCHAR(255),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (hid)
);

-- Houseto
CREATE TABLE IF NOT EXISTS HOUSETO (
  id VARCHAR(64) NOT NULL,
  fid VARCHAR(64),
  hid VARCHAR(64),
  USER_CODE VARCHAR(64),
  PRIMARY KEY (id)
);

-- Newhousingjbxx
CREATE TABLE IF NOT EXISTS NEWHOUSINGJBXX (
  hid VARCHAR(64) NOT NULL,
  fid VARCHAR(64),
  vid VARCHAR(64),
  htype VARCHAR(32),
  houseName VARCHAR(255),
  haddress VARCHAR(255),
  administrativeVillage VARCHAR(64),
  designunit VARCHAR(255),
  constructionunit VARCHAR(255),
  controlunit VARCHAR(255),
  buildunit VARCHAR(255),
  progress VARCHAR(255),
  area DOUBLE,
  investment DOUBLE,
  household INT,
  newhouseholds INT,
  isnewhouseholds VARCHAR(255),
  housingStructure2 VARCHAR(255),
  infrastructure2 VARCHAR(255),
  longit DOUBLE,
  lat DOUBLE,
  completeTime DATETIME,
  add0 DATETIME,
  add7 DATETIME,
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  add1 DATETIME,
  add2 DATETIME,
  add3 DATETIME,
  add4 DATETIME,
  add5 DATETIME,
  PRIMARY KEY (hid)
);

-- Notice
CREATE TABLE IF NOT EXISTS NOTICE (
  nid VARCHAR(64) NOT NULL,
  ntitle VARCHAR(255),
  ncontent VARCHAR(255),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  UNIT_NAME VARCHAR(255),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (nid)
);

-- Taskassignment
CREATE TABLE IF NOT EXISTS T_TASKASSIGNMENT (
  tid VARCHAR(64) NOT NULL,
  districtCode VARCHAR(32),
  detailNum BIGINT,
  tyear BIGINT,
  USER_NAME VARCHAR(300),
  USER_CODE VARCHAR(32),
  UNIT_CODE VARCHAR(32),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (tid)
);

-- Attachment
CREATE TABLE IF NOT EXISTS ATTACHMENT (
  iid VARCHAR(64) NOT NULL,
  emodule INT,
  eid VARCHAR(64),
  EORDER INT,
  type1 VARCHAR(255),
  ename VARCHAR(255),
  eremark VARCHAR(255),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (iid)
);

-- Images
CREATE TABLE IF NOT EXISTS IMAGES (
  iid VARCHAR(64) NOT NULL,
  emodule BIGINT,
  eid VARCHAR(32),
  eorder BIGINT,
  type1 VARCHAR(32),
  ename VARCHAR(200),
  eremark VARCHAR(300),
  USER_NAME VARCHAR(100),
  USER_CODE VARCHAR(32),
  UNIT_CODE VARCHAR(32),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (iid)
);

-- PmpWfRecord
CREATE TABLE IF NOT EXISTS PMPWFRECORD (
  wmodule INT NOT NULL,
  wid VARCHAR(64) NOT NULL,
  worder INT NOT NULL,
  status VARCHAR(32),
  userName VARCHAR(255),
  unitCode VARCHAR(64),
  ideaCode VARCHAR(64),
  wcontent VARCHAR(255),
  wdate DATETIME,
  PRIMARY KEY (wmodule, wid, worder)
);

-- Projectcheck
CREATE TABLE IF NOT EXISTS PROJECTCHECK (
  pcid VARCHAR(64) NOT NULL,
  hid VARCHAR(64),
  wyear VARCHAR(255),
  status VARCHAR(32),
  UNIT_CODE VARCHAR(64),
  pTotalScore DOUBLE,
  PRIMARY KEY (pcid)
);

-- Fundsummary
CREATE TABLE IF NOT EXISTS FUNDSUMMARY (
  fsid VARCHAR(64) NOT NULL,
  fsyear VARCHAR(255),
  fstype VARCHAR(32),
  countycode VARCHAR(64),
  status VARCHAR(32),
  PRIMARY KEY (fsid)
);

-- Villagejbxx
CREATE TABLE IF NOT EXISTS VILLAGEJBXX (
  vid VARCHAR(64) NOT NULL,
  status VARCHAR(2),
  DistrictCode VARCHAR(12),
  town VARCHAR(32),
  administrativeVillage VARCHAR(32),
  naturalVillage VARCHAR(32),
  longit DOUBLE,
  lat DOUBLE,
  household BIGINT,
  population BIGINT,
  VillageRemark VARCHAR(3000),
  USER_NAME VARCHAR(300),
  USER_CODE VARCHAR(32),
  UNIT_CODE VARCHAR(32),
  createTime DATETIME,
  updateTime DATETIME,
  villageType VARCHAR(32),
  villageIndustry VARCHAR(255),
  TOPOGRAPHY VARCHAR(255),
  SPECIALTYPE VARCHAR(32),
  ACREAGE VARCHAR(255),
  GROSSINCOME VARCHAR(255),
  INCOME VARCHAR(255),
  HONOR VARCHAR(255),
  SPNAME VARCHAR(255),
  SPTYPE VARCHAR(32),
  SPUNIT VARCHAR(255),
  SPPART VARCHAR(255),
  SPTIME VARCHAR(255),
  SPMONEY VARCHAR(255),
  SPDESC2 VARCHAR(255),
  SPDESC1 VARCHAR(255),
  SPRESULTS VARCHAR(255),
  SPMEASURE VARCHAR(255),
  APPLYSTATUS VARCHAR(32),
  SCORING VARCHAR(255),
  SPORDER VARCHAR(255),
  NAMING VARCHAR(255),
  SPDESC3 VARCHAR(255),
  SPDESC4 VARCHAR(255),
  YWMS VARCHAR(255),
  ZJLY VARCHAR(255),
  ZJTR VARCHAR(255),
  YWRYSL VARCHAR(255),
  ZDCYFZQK VARCHAR(255),
  HZSJSQK VARCHAR(255),
  FZYYQK VARCHAR(255),
  SBSM VARCHAR(255),
  SBYY VARCHAR(255),
  SBR VARCHAR(255),
  SBSJ VARCHAR(255),
  PRIMARY KEY (vid)
);

-- Zklinfo
CREATE TABLE IF NOT EXISTS ZKLINFO (
  zik VARCHAR(255) NOT NULL,
  countycode VARCHAR(64),
  fyear VARCHAR(255),
  ftype VARCHAR(32),
  oldval BIGINT,
  zkl DOUBLE,
  newval DOUBLE,
  PRIMARY KEY (zik)
);

-- Randomselectiondeail
CREATE TABLE IF NOT EXISTS RANDOMSELECTIONDEAIL (
  riid VARCHAR(64) NOT NULL,
  rid VARCHAR(64),
  fid VARCHAR(64),
  isreal VARCHAR(255),
  remarks VARCHAR(255),
  orderno BIGINT,
  rtype VARCHAR(32),
  PRIMARY KEY (riid)
);

-- RhcHouseInfoChange
CREATE TABLE IF NOT EXISTS RHC_HOUSE_INFO_CHANGE (
  id DOUBLE NOT NULL,
  house_type VARCHAR(32),
  manage_have VARCHAR(255),
  code_id VARCHAR(64),
  division_code VARCHAR(64),
  address_group VARCHAR(255),
  address_road VARCHAR(255),
  address_number VARCHAR(255),
  longitude VARCHAR(255),
  latitude VARCHAR(255),
  owner_type VARCHAR(32),
  property_owner VARCHAR(255),
  cert_type VARCHAR(32),
  cert_number VARCHAR(255),
  build_name VARCHAR(255),
  build_storey VARCHAR(255),
  build_area VARCHAR(255),
  build_year VARCHAR(255),
  struct_type VARCHAR(32),
  struct_type_other VARCHAR(255),
  manage_type VARCHAR(32),
  manage_type_other VARCHAR(255),
  build_mode VARCHAR(255),
  build_mode_other VARCHAR(255),
  land_type VARCHAR(32),
  landuse_permit VARCHAR(255),
  plan_permit VARCHAR(255),
  complete_permit VARCHAR(255),
  manage_permit VARCHAR(255),
  homestead_permit VARCHAR(255),
  house_register_permit VARCHAR(255),
  heat_energy VARCHAR(255),
  heat_energy_other VARCHAR(255),
  cook_energy VARCHAR(255),
  cook_energy_other VARCHAR(255),
  geologic_hazard_judge VARCHAR(255),
  geologic_hazard_type VARCHAR(32),
  geologic_hazard_other VARCHAR(255),
  house_safe_judge VARCHAR(255),
  safe_judge_location VARCHAR(255),
  safejudge_location_other VARCHAR(255),
  house_safe_define VARCHAR(255),
  safe_define_location VARCHAR(255),
  safedefine_location_other VARCHAR(255),
  house_transform_type VARCHAR(32),
  house_transform_num VARCHAR(255),
  house_transform_content VARCHAR(255),
  housetransform_content_other VARCHAR(255),
  house_repair_result VARCHAR(255),
  house_repair_other VARCHAR(255),
  house_repair_date DATETIME,
  remind_daynum VARCHAR(255),
  creator_id VARCHAR(64),
  creator_name VARCHAR(255),
  creator_dept_id VARCHAR(64),
  creator_mobile VARCHAR(255),
  create_time DATETIME,
  updator_id VARCHAR(64),
  updator_name VARCHAR(255),
  updator_mobile VARCHAR(255),
  updator_dept_id VARCHAR(64),
  update_time DATETIME,
  info_state VARCHAR(255),
  data_enable VARCHAR(255),
  delete_state VARCHAR(255),
  reveal_state VARCHAR(255),
  fileid VARCHAR(64),
  PRIMARY KEY (id)
);

-- Facility
CREATE TABLE IF NOT EXISTS FACILITY (
  fid VARCHAR(64) NOT NULL,
  fyear VARCHAR(255),
  ftype VARCHAR(32),
  ftype2 VARCHAR(255),
  fname VARCHAR(255),
  builtarea DOUBLE,
  facilitylength DOUBLE,
  money DOUBLE,
  relation VARCHAR(255),
  hid VARCHAR(64),
  administrativevillage VARCHAR(64),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (fid)
);

-- Randomselection
CREATE TABLE IF NOT EXISTS RANDOMSELECTION (
  rid VARCHAR(64) NOT NULL,
  randomtime DATETIME,
  second VARCHAR(255),
  districtcode VARCHAR(64),
  realityyear VARCHAR(255),
  USER_NAME VARCHAR(255),
  USER_CODE VARCHAR(64),
  UNIT_CODE VARCHAR(64),
  createTime DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (rid)
);

-- The workflow items a unit keeps: the statistics lists (module 1) and the workload statistics
-- (module 2), the two records that carry a status and a PMPWFRECORD trail.
CREATE OR REPLACE VIEW V_PROCESS AS
SELECT '1' mkbm, '农房填报调查' mkmc, s.sid mid, s.UNIT_CODE unitcode,
       DATE_FORMAT(s.updateTime, '%Y-%m-%d %H:%i:%s') updatetime, s.status status,
       CONCAT(s.syear, '年农房填报调查') title, s.syear vyear, CAST(NULL AS CHAR(255)) naturvillage,
       s.administrativeVillage administrativevillage, s.town town, s.DistrictCode districtcode
  FROM STATISTICSLIST s
UNION ALL
SELECT '2', '工作量统计', w.wid, w.UNIT_CODE, DATE_FORMAT(w.updateTime, '%Y-%m-%d %H:%i:%s'), w.status,
       CONCAT(w.wyear, '年工作量统计'), w.wyear, w.naturalVillage, w.administrativeVillage, w.town, w.countyCode
  FROM WORKLOADSTATISTICS w;

-- Each unit's task count per year, with the unit's parent, for the statistics that compare the
-- farmhouses done with the tasks given.
CREATE OR REPLACE VIEW T_TASKASSIGNMENT_VIEW AS
SELECT t.tid tid, t.districtCode UNIT_CODE, u.PARENT_UNIT PARENT_UNIT, u.UNIT_NAME UNIT_NAME,
       t.tyear tyear, t.detailNum detailNum
  FROM T_TASKASSIGNMENT t LEFT JOIN F_UNITINFO u ON u.UNIT_CODE = t.districtCode;

-- A farmhouse with its head of household and its village. id is the house-safety record
-- (RHC_HOUSE_INFO_CHANGE) whose certificate number is the head of household's pid, when there is one.
-- HOUSE_NAME is the new housing area the farmhouse moves to (through HOUSETO), when there is one.
CREATE OR REPLACE VIEW FarmhousejbxxHouseVillage AS
SELECT f.fid fid, f.vid vid,
       (SELECT CAST(MAX(r.id) AS SIGNED) FROM RHC_HOUSE_INFO_CHANGE r WHERE r.cert_number = h.pid) id,
       h.fname fname, h.pid pid, f.tel tel, h.familyNum familyNum, f.persontype persontype,
       f.bettertype bettertype, f.bettertime bettertime, f.isbetter isbetter, f.planyear planyear,
       f.realityyear realityyear, f.dangerlevel dangerlevel, f.housingarea housingarea,
       f.housingaddress housingaddress, f.outarea outarea, f.oldarea oldarea,
       f.housingstructure housingstructure, f.layernum layernum, f.infrastructure infrastructure,
       f.housingarea2 housingarea2, f.outarea2 outarea2, f.oldarea2 oldarea2, f.layernum2 layernum2,
       f.infrastructure2 infrastructure2, v.DistrictCode DistrictCode, v.town town,
       v.administrativeVillage administrativeVillage, v.naturalVillage naturalVillage,
       v.naturalVillage naturvillage, f.USER_NAME USER_NAME, f.UNIT_CODE UNIT_CODE,
       f.createTime createTime, f.updateTime updateTime,
       (SELECT MAX(n.houseName) FROM HOUSETO t JOIN NEWHOUSINGJBXX n ON n.hid = t.hid WHERE t.fid = f.fid) HOUSE_NAME
  FROM FARMHOUSEJBXX f
  LEFT JOIN HOUSEHOLDREGISTERJBXX h ON h.fid = f.fid AND h.isHz = 'T'
  LEFT JOIN VILLAGEJBXX v ON v.vid = f.vid;

-- A facility with the type and name of its new housing area and the name of its village.
CREATE OR REPLACE VIEW FACILITYVIEW AS
SELECT c.fid fid, c.fyear fyear, c.ftype ftype, c.ftype2 ftype2, c.fname fname, c.builtarea builtarea,
       c.facilitylength facilitylength, c.money money, c.relation relation, c.hid hid,
       c.administrativevillage administrativevillage, c.USER_NAME USER_NAME, c.USER_CODE USER_CODE,
       c.UNIT_CODE UNIT_CODE, c.createTime createTime, c.updateTime updateTime, n.htype htype,
       n.houseName hidName, u.UNIT_NAME administrativevillageName
  FROM FACILITY c
  LEFT JOIN NEWHOUSINGJBXX n ON n.hid = c.hid
  LEFT JOIN F_UNITINFO u ON u.UNIT_CODE = c.administrativevillage;
