-- Seed data: the unit tree, one user at each level, roles, user-units, user-roles and the
-- dictionary catalogs the code reads.
-- Sign-in (HTTP Basic, and the phone login): login names sheng (province, role 0010),
-- shi (city, 0011), xian (county, 0012), zhen (town, 0013), cun (village, 0013),
-- all with the password nfgl123

INSERT INTO F_UNITINFO (UNIT_CODE, PARENT_UNIT, UNIT_TYPE, UNIT_NAME, IS_VALID, UNIT_PATH, UNIT_MANAGER) VALUES
  ('320000000000', '0', '1', '江苏省', 'T', '/320000000000', '118.763,32.061'),
  ('320100000000', '320000000000', '2', '南京市', 'T', '/320000000000//320100000000', '118.797,32.059'),
  ('320102000000', '320100000000', '3', '玄武区', 'T', '/320000000000//320100000000//320102000000', '118.798,32.048'),
  ('320102001000', '320102000000', '4', '示范镇', 'T', '/320000000000//320100000000//320102000000//320102001000', '118.820,32.060'),
  ('320102001001', '320102001000', '5', '东村', 'T', '/320000000000//320100000000//320102000000//320102001000//320102001001', '118.830,32.065'),
  ('320102001002', '320102001000', '5', '西村', 'T', '/320000000000//320100000000//320102000000//320102001000//320102001002', '118.810,32.055');

INSERT INTO F_USERINFO (USER_CODE, LOGIN_NAME, USER_NAME, USER_PIN, PRIMARY_UNIT, IS_VALID, USER_ORDER) VALUES
  ('U0000001', 'sheng', '省级用户', 'f9e9252bfb7304c807229310af0b2e9e5a401b863b316ca4821b9ed8cddf312d', '320000000000', 'T', 1),
  ('U0000002', 'shi', '市级用户', '17231bb07b1e04dbad6fcce5d1a915f7494e8e3f56e5e0083526601c2bbbc6f1', '320100000000', 'T', 2),
  ('U0000003', 'xian', '县级用户', '709f451a401e67ed84c62ce1e6a99932aab9ec60e64335d53b367581961b7691', '320102000000', 'T', 3),
  ('U0000004', 'zhen', '镇级用户', '7e5645b89aea82288efdd20c7c8983acc2578dd4c0f09b1e7c4acbf07dd4055a', '320102001000', 'T', 4),
  ('U0000005', 'cun', '村级用户', '1e40e041b9188a9ea16adfde6c60204484383244439607f54e270849d9339b2b', '320102001001', 'T', 5);

INSERT INTO F_USERUNIT (USER_UNIT_ID, USER_CODE, UNIT_CODE, IS_PRIMARY) VALUES
  ('UU000001', 'U0000001', '320000000000', 'T'),
  ('UU000002', 'U0000002', '320100000000', 'T'),
  ('UU000003', 'U0000003', '320102000000', 'T'),
  ('UU000004', 'U0000004', '320102001000', 'T'),
  ('UU000005', 'U0000005', '320102001001', 'T');

INSERT INTO F_ROLEINFO (ROLE_CODE, ROLE_NAME, IS_VALID) VALUES
  ('0010', '省级', 'T'),
  ('0011', '市级', 'T'),
  ('0012', '县级', 'T'),
  ('0013', '镇级', 'T');

INSERT INTO F_USERROLE (USER_CODE, ROLE_CODE) VALUES
  ('U0000001', '0010'),
  ('U0000002', '0011'),
  ('U0000003', '0012'),
  ('U0000004', '0013'),
  ('U0000005', '0013');

INSERT INTO F_DATADICTIONARY (CATALOG_CODE, DATA_CODE, DATA_VALUE, DATA_DESC, DATA_ORDER) VALUES
  ('UnitType', '1', '省级', NULL, 1),
  ('UnitType', '2', '市级', NULL, 2),
  ('UnitType', '3', '县级', NULL, 3),
  ('UnitType', '4', '镇级', NULL, 4),
  ('UnitType', '5', '村级', NULL, 5),
  ('sjcjStatusType', '00', '待上报', '待上报', 0),
  ('sjcjStatusType', '01', '已上报', '待上级审核', 1),
  ('sjcjStatusType', '02', '镇级审核通过', '待县级审核', 2),
  ('sjcjStatusType', '03', '县级审核通过', '待市级审核', 3),
  ('sjcjStatusType', '04', '已退回', '已退回，待修改后重新上报', 4),
  ('sjcjStatusType', '05', '市级审核通过', '待省级审核', 5),
  ('sjcjStatusType', '06', '省级审核通过', '审核完成', 6),
  ('sjcjStatusType', '07', '已归档', '审核完成', 7),
  ('sjcjStatusType', '08', '县级退回', '已退回，待修改后重新上报', 8),
  ('sjcjStatusType', '09', '市级退回', '已退回，待修改后重新上报', 9),
  ('operations', '01', '同意', NULL, 1),
  ('operations', '02', '不同意', NULL, 2),
  ('operations', '03', '审核通过', NULL, 3),
  ('operations', '04', '退回', NULL, 4),
  ('operations', '05', '上报', NULL, 5),
  ('operations', '06', '同意并上报', NULL, 6),
  ('BetterType', '1', '进城集中安置', NULL, 1),
  ('BetterType', '2', '入镇集中安置', NULL, 2),
  ('BetterType', '3', '农村新型社区安置', NULL, 3),
  ('BetterType', '4', '原址翻建', NULL, 4),
  ('BetterType', '5', '入镇购房安置', NULL, 5),
  ('BetterType', '6', '危房加固改造', NULL, 6),
  ('PersonType', '1', '建档立卡贫困户', NULL, 1),
  ('PersonType', '2', '低保户', NULL, 2),
  ('PersonType', '3', '农村分散供养特困人员', NULL, 3),
  ('PersonType', '4', '贫困残疾人家庭', NULL, 4),
  ('YesOrNo', 'T', '是', NULL, 1),
  ('YesOrNo', 'F', '否', NULL, 2),
  ('YesOrNo', 'S', '计划改善', NULL, 3),
  ('gg', '01', '党群服务中心', NULL, 1),
  ('gg', '02', '卫生室', NULL, 2),
  ('gg', '03', '文化活动室', NULL, 3),
  ('gg', '04', '健身广场', NULL, 4),
  ('jc', '01', '道路', NULL, 1),
  ('jc', '02', '供水', NULL, 2),
  ('jc', '03', '污水处理', NULL, 3),
  ('jc', '04', '垃圾收集', NULL, 4),
  ('jc', '05', '电力通信', NULL, 5);
