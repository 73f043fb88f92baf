<@common.saiInit "static "/>
